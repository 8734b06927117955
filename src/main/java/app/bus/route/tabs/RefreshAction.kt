package app.bus.route.tabs

import kotlin.jvm.internal.Lambda

/**
 * Wraps refreshRouteState as a no-argument callback bound to one fragment.
 */
class RefreshAction(private val owner: RouteNavFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        owner.refreshRouteState()
    }
}
