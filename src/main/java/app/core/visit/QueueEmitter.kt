package app.core.visit

/**
 * As Emitter<Any?>, it fits any Flow through Emitter<in T>.
 */
class QueueEmitter : Emitter<Any?> {
    /**
     * Drops the value; nothing is queued between calls.
     */
    override suspend fun emit(value: Any?) {}
}
