package app.bus.route.tabs

import com.amap.api.services.route.BusPath
import com.lxwd.translate.duoduo.R

import kotlin.jvm.internal.Lambda

class SelectFirstTab(private val owner: RouteNavFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // One of the three tab views is left selected; this one marks the first.
        owner.findCachedViewById(R.id.nirpe_mnse_zlefp).isSelected = true
        owner.findCachedViewById(R.id.czvwmmz_mktfrv).isSelected = false
        owner.findCachedViewById(R.id.cclfuc_ppny_kxgbrnl).isSelected = false
        owner.pickMode(tab = 0)
        // mode 4: show the bus path at the current index, otherwise redraw the other path list
        if (owner.walkPaths == 4) {
            // A null endLat passes null to aMap rather than throwing.
            owner.aMap(owner.endLat?.get(owner.busPathIndex))
            owner.showBusRoute(owner.endLat)
        } else if (owner.endLon != null) {
            // endLon was checked non-null by this branch's condition.
            val allPath: List<BusPath> = owner.endLon!!
            owner.mapView(allPath)
        }
    }
}
