package app.bus.route.tabs

import android.view.View
import com.lxwd.translate.duoduo.R

class SelectFirstTab(private val owner: RouteNavFragment) : () -> Unit {
    override fun invoke() {
        // One of the three tab views is left selected; this one marks the first.
        owner.requireView().findViewById<View>(R.id.nirpe_mnse_zlefp).isSelected = true
        owner.requireView().findViewById<View>(R.id.czvwmmz_mktfrv).isSelected = false
        owner.requireView().findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).isSelected = false
        owner.selectedIndex = 0
        // mode 4: show the bus path at the current index, otherwise redraw the other path list
        if (owner.navigationType == RouteNavFragment.NAV_TYPE_BUS) {
            // A null busPaths passes null to drawBusRoute rather than throwing.
            owner.drawBusRoute(owner.busPaths?.get(owner.selectedIndex))
            owner.showBusRoutes(owner.busPaths)
        } else if (owner.drivePaths != null) {
            // drivePaths was checked non-null by this branch's condition.
            owner.drawRoutes(owner.drivePaths!!)
        }
    }
}
