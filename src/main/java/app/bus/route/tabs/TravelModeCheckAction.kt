package app.bus.route.tabs

import kotlin.jvm.internal.Lambda

/**
 * 根据选中的按钮 id 切换出行方式；四个数值都不为 0 时重新搜索路线。
 */
class TravelModeCheckAction(
    private val checkedId: Int,
    private val owner: RouteNavFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // Each known id sets travel mode 1 to 4; any other id returns without changes.
        when (checkedId) {
            2131296637 -> {
                // Mode and tips are updated before the checks, so they apply even when no search
                // follows.
                owner.navigationType = 1
                owner.clearRoutes()

                // A search runs only when all four values are nonzero; any zero skips it.
                if (owner.endLat != 0.0 && owner.startLon != 0.0) {
                    val startLat = owner.startLat
                    if (startLat != 0.0 && owner.endLon != 0.0) owner.calculateRoute()
                }
            }

            2131296747 -> {
                owner.navigationType = 2
                // Only mode 2 resets the route index to 0 before the checks.
                owner.selectedIndex = 0
                owner.clearRoutes()

                if (owner.endLat != 0.0 && owner.startLon != 0.0) {
                    val startLat2 = owner.startLat
                    if (startLat2 != 0.0 && owner.endLon != 0.0) owner.calculateRoute()
                }
            }

            2131296527 -> {
                owner.navigationType = 3
                owner.clearRoutes()

                if (owner.endLat != 0.0 && owner.startLon != 0.0) {
                    val startLat3 = owner.startLat
                    if (startLat3 != 0.0 && owner.endLon != 0.0) owner.calculateRoute()
                }
            }

            2131296537 -> {
                owner.navigationType = 4
                owner.clearRoutes()

                if (owner.endLat != 0.0 && owner.startLon != 0.0) {
                    val startLat4 = owner.startLat
                    if (startLat4 != 0.0 && owner.endLon != 0.0) owner.calculateRoute()
                }
            }

            else -> return
        }
    }
}
