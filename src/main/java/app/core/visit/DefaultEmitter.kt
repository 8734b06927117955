package app.core.visit

/**
 * Typed Any?, so it accepts null and values from any Flow.
 */
class DefaultEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
        TODO("Not yet implemented")
    }

}
