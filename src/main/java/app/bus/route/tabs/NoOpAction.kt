/*
 * A callback that does nothing, shared through one static instance.
 */
package app.bus.route.tabs

class NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpAction()
    }
}
