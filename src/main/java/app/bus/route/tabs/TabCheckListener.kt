package app.bus.route.tabs

import kotlin.jvm.internal.Lambda

/**
 * 根据选中的按钮 id 切换出行方式；四个数值都不为 0 时重新搜索路线。
 */
class TabCheckListener(
    private val checkedId: Int,
    private val owner: RouteNavFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // Each known id sets travel mode 1 to 4; any other id returns without changes.
        when (checkedId) {
            2131296637 -> {
                // Mode and tips are updated before the checks, so they apply even when no search
                // follows.
                owner.getTravelMode(1)
                owner.inputTips()

                // A search runs only when all four values are nonzero; any zero skips it.
                if (owner.getRouteIndex() != 0.0 && owner.getDriveRoutes() != 0.0) {
                    val startLat = owner.getStartLat()
                    if (startLat != 0.0 && owner.getEndName() != 0.0) owner.searchRoute()
                }
            }

            2131296747 -> {
                owner.getTravelMode(2)
                // Only mode 2 resets the route index to 0 before the checks.
                owner.setRouteIndex(0)
                owner.inputTips()

                if (owner.getRouteIndex() != 0.0 && owner.getDriveRoutes() != 0.0) {
                    val startLat2 = owner.getStartLat()
                    if (startLat2 != 0.0 && owner.getEndName() != 0.0) owner.searchRoute()
                }
            }

            2131296527 -> {
                owner.getTravelMode(3)
                owner.inputTips()

                if (owner.getRouteIndex() != 0.0 && owner.getDriveRoutes() != 0.0) {
                    val startLat3 = owner.getStartLat()
                    if (startLat3 != 0.0 && owner.getEndName() != 0.0) owner.searchRoute()
                }
            }

            2131296537 -> {
                owner.getTravelMode(4)
                owner.inputTips()

                if (owner.getRouteIndex() != 0.0 && owner.getDriveRoutes() != 0.0) {
                    val startLat4 = owner.getStartLat()
                    if (startLat4 != 0.0 && owner.getEndName() != 0.0) owner.searchRoute()
                }
            }

            else -> return
        }
    }
}
