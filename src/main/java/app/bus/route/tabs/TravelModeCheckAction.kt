/*
 * Maps a checked button id to a travel mode on the owning fragment, clears drawn routes, and
 * recalculates a route when coordinates are present. Each branch sets navigationType first, then
 * calls clearRoutes, then checks the coordinates, so the new mode is in place before
 * calculateRoute runs; an unrecognised id leaves all state unchanged.
 */
package app.bus.route.tabs

import com.lxwd.translate.duoduo.R

/**
 * 根据选中的按钮 id 切换出行方式；四个数值都不为 0 时重新搜索路线。
 */
class TravelModeCheckAction(
    private val checkedId: Int,
    private val owner: RouteNavFragment
) : () -> Unit {

    override fun invoke() {
        when (checkedId) {
            R.id.ldgj_obyy -> {
                // Mode and routes are updated before the checks, so they apply even when no search
                // follows.
                owner.navigationType = RouteNavFragment.NAV_TYPE_DRIVE
                owner.clearRoutes()

                // Exactly 0.0 counts as unset: with startLat 0.0 the nested check fails and no
                // search starts.
                if (owner.endLat != 0.0 && owner.startLon != 0.0) {
                    if (owner.startLat != 0.0 && owner.endLon != 0.0) owner.calculateRoute()
                }
            }

            R.id.icon_car -> {
                owner.navigationType = RouteNavFragment.NAV_TYPE_RIDE
                // Only this ride branch resets selectedIndex to 0; the other three modes keep the
                // previous index.
                owner.selectedIndex = 0
                owner.clearRoutes()

                if (owner.endLat != 0.0 && owner.startLon != 0.0) {
                    if (owner.startLat != 0.0 && owner.endLon != 0.0) owner.calculateRoute()
                }
            }

            R.id.icon_walk -> {
                owner.navigationType = RouteNavFragment.NAV_TYPE_WALK
                owner.clearRoutes()

                if (owner.endLat != 0.0 && owner.startLon != 0.0) {
                    if (owner.startLat != 0.0 && owner.endLon != 0.0) owner.calculateRoute()
                }
            }

            R.id.icon_bus -> {
                owner.navigationType = RouteNavFragment.NAV_TYPE_BUS
                owner.clearRoutes()

                if (owner.endLat != 0.0 && owner.startLon != 0.0) {
                    if (owner.startLat != 0.0 && owner.endLon != 0.0) owner.calculateRoute()
                }
            }

            else -> return
        }
    }
}
