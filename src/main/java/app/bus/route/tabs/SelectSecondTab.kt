package app.bus.route.tabs

import android.view.View
import com.lxwd.translate.duoduo.R

/**
 * 选项卡切换：选中第二项并刷新路线
 */
class SelectSecondTab(private val fragment: RouteNavFragment) : () -> Unit {

    override fun invoke() {
        updateTabs()
    }

    fun updateTabs() {
        fragment.selectedIndex = 1
        fragment.requireView().findViewById<View>(R.id.nirpe_mnse_zlefp).isSelected = false
        fragment.requireView().findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).isSelected = false
        fragment.requireView().findViewById<View>(R.id.czvwmmz_mktfrv).isSelected = true
        if (fragment.navigationType == RouteNavFragment.NAV_TYPE_BUS) {
            // selectedIndex must be a valid index into busPaths. A null list draws a null
            // path.
            fragment.drawBusRoute(fragment.busPaths?.get(fragment.selectedIndex))
            fragment.showBusRoutes(fragment.busPaths)
        } else if (fragment.drivePaths != null) {
            val list = fragment.drivePaths!!
            // drivePaths are redrawn only when the list holds more than one element.
            if (list.size > 1) {
                fragment.drawRoutes(list)
            }
        }
    }
}
