package app.core.visit

class QueueEmitter<T> : Emitter<T> {
    /**
     * Drops the value; nothing is queued between calls.
     */
    override suspend fun emit(value: T) {}
}
