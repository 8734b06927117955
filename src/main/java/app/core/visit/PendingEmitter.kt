package app.core.visit

/**
 * An Emitter, not a runnable job; null values are accepted too.
 */
class PendingEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
        TODO()
    }

}
