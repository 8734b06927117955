package app.bus.route.tabs

import com.amap.api.services.route.BusPath
import com.lxwd.translate.duoduo.R

import kotlin.jvm.internal.Lambda

/**
 * 选项卡切换：选中第三项并刷新路线
 */
class TabSwitchAction(private val fragment: RouteNavFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        updateTabs()
    }

    fun updateTabs() {
        fragment.travelMode = 1
        fragment.findCachedViewById(R.id.nirpe_mnse_zlefp).isSelected = false
        fragment.findCachedViewById(R.id.cclfuc_ppny_kxgbrnl).isSelected = false
        fragment.findCachedViewById(R.id.czvwmmz_mktfrv).isSelected = true
        if (fragment.walkPaths == 4) {
            val list = fragment.busPathList
            // routeIndex must be a valid index into busPathList. A null list gives a null
            // selectedBusPath.
            fragment.selectedBusPath = list?.get(fragment.routeIndex) as BusPath?
            fragment.updateBusPath(fragment.busPathList)
        } else if (fragment.ridePaths != null) {
            val list = fragment.ridePaths!!
            // ridePaths is copied to mapView only when it holds more than one element.
            if (list.size > 1) {
                val list2 = fragment.ridePaths!!
                fragment.mapView = list2
            }
        }
    }
}
