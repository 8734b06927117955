package app.bus.route.tabs

/**
 * Wraps refreshRouteState as a no-argument callback bound to one fragment.
 */
class RefreshAction(private val owner: RouteNavFragment) : () -> Unit {
    override fun invoke() {
        owner.refreshRouteState()
    }
}
