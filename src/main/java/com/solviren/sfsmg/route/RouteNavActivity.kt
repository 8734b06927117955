/*
 * Reads start point, end point, city and navigation type from the launching intent and passes them
 * on, under the same keys, as arguments to a RouteNavFragment added to the fl_3 container.
 */
package com.solviren.sfsmg.route

import android.os.Bundle
import com.lxwd.translate.duoduo.R
import app.bus.route.tabs.RouteNavFragment
import com.solviren.sfsmg.base.BaseActivity

class RouteNavActivity: BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_route_nav
    }

    override fun initContent(savedInstanceState: Bundle?) {
        val startLat = intent.getDoubleExtra("startLat", 0.0)
        val startLon = intent.getDoubleExtra("startLon", 0.0)
        // Missing names and city fall back to defaults, while missing coordinates become 0.0, so a
        // caller that omits them passes 0.0,0.0 to the fragment.
        val startName = intent.getStringExtra("startName") ?: "我的位置"
        val endLat = intent.getDoubleExtra("endLat", 0.0)
        val endLon = intent.getDoubleExtra("endLon", 0.0)
        val endName = intent.getStringExtra("endName") ?: ""
        val startPoi = intent.getStringExtra("mStarPoi") ?: ""
        val city = intent.getStringExtra("city") ?: "北京"
        // Uses the fragment's drive type when the caller gives none.
        val navigationType = intent.getIntExtra("navigationType", RouteNavFragment.NAV_TYPE_DRIVE)

        val fragment = RouteNavFragment()
        val args = Bundle()
        args.putDouble("startLat", startLat)
        args.putDouble("startLon", startLon)
        args.putString("startName", startName)
        args.putDouble("endLat", endLat)
        args.putDouble("endLon", endLon)
        args.putString("endName", endName)
        args.putString("mStarPoi", startPoi)
        args.putString("city", city)
        args.putInt("navigationType", navigationType)
        fragment.arguments = args


        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_3, fragment)
        transaction.commit()
    }

    override fun initListeners() {

    }
}
