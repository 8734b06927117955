/*
 * Shows the steps of a BusPath passed in the intent under "myRouteDetail" as a list, with a back
 * button that finishes the activity.
 */
package com.solviren.sfsmg.route

import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.services.route.BusPath
import com.lxwd.translate.duoduo.R
import com.navigation.app.route.adapter.RouteStepAdapter
import com.solviren.sfsmg.base.BaseActivity
import app.common.util.StatusBarHelper

class RouteDetailActivity: BaseActivity() {

    var adapter: RouteStepAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_route_detail
    }

    override fun initContent(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "路线详情"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        StatusBarHelper.fitTopBar(this, findViewById<RelativeLayout>(R.id.rl_top))

        // If the extra is missing, the let block is skipped, so adapter stays null and the list
        // gets no adapter.
        val busPath: BusPath? = intent.getParcelableExtra("myRouteDetail")
        // The adapter is built from the path's steps and then attached to the list view.
        busPath?.let {
            adapter = RouteStepAdapter(this, it.steps)
            findViewById<ListView>(R.id.vcuu).adapter = adapter
        }
    }

    override fun initListeners() {

    }

}
