package app.bus.route.tabs

import kotlin.jvm.internal.Lambda

/**
 * One shared instance serves every caller; invoking it does nothing.
 */
class NoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // no-op
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpAction()
    }
}
