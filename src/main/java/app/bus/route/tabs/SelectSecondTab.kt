package app.bus.route.tabs

import com.amap.api.services.route.BusPath
import com.lxwd.translate.duoduo.R

import kotlin.jvm.internal.Lambda

class SelectSecondTab(private val owner: RouteNavFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Here the mode is picked before the tab flags change.
        owner.pickMode(tab = 2)
        owner.findCachedViewById(R.id.nirpe_mnse_zlefp).isSelected = false
        // The third view is the one marked selected, while pickMode receives tab 2.
        owner.findCachedViewById(R.id.cclfuc_ppny_kxgbrnl).isSelected = true
        owner.findCachedViewById(R.id.czvwmmz_mktfrv).isSelected = false
        // mode 4: show the bus path at the current index, otherwise redraw the other path list
        if (owner.walkPaths == 4) {
            owner.aMap(owner.endLat?.get(owner.busPathIndex))
            owner.showBusRoute(owner.endLat)
        } else if (owner.endLon != null) {
            val allPath: List<BusPath> = owner.endLon!!
            // Paths are redrawn only when more than two exist; otherwise the map is left as is.
            if (allPath.size > 2) {
                val sortPath: List<BusPath> = owner.endLon!!
                owner.mapView(sortPath)
            }
        }
    }
}
