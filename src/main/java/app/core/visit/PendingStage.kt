package app.core.visit

/**
 * Provides a Flow<Any?> with a suspending collect, callable only inside a coroutine.
 */
class PendingStage : Flow<Any?> {
    override suspend fun collect(emitter: Emitter<in Any?>) = TODO()
}
