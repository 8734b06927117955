package app.bus.route.tabs

import android.view.View
import com.amap.api.navi.model.AMapNaviPath
import com.lxwd.translate.duoduo.R

class SelectThirdTab(private val owner: RouteNavFragment) : () -> Unit {
    override fun invoke() {
        // Here the index is set before the tab flags change.
        owner.selectedIndex = 2
        owner.requireView().findViewById<View>(R.id.nirpe_mnse_zlefp).isSelected = false
        // The third view is the one marked selected, while selectedIndex receives index 2.
        owner.requireView().findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).isSelected = true
        owner.requireView().findViewById<View>(R.id.czvwmmz_mktfrv).isSelected = false
        // mode 4: show the bus path at the current index, otherwise redraw the other path list
        if (owner.navigationType == RouteNavFragment.NAV_TYPE_BUS) {
            owner.drawBusRoute(owner.busPaths?.get(owner.selectedIndex))
            owner.showBusRoutes(owner.busPaths)
        } else if (owner.drivePaths != null) {
            val allPath: List<AMapNaviPath> = owner.drivePaths!!
            // Paths are redrawn only when more than two exist; otherwise the map is left as is.
            if (allPath.size > 2) {
                owner.drawRoutes(allPath)
            }
        }
    }
}
