package app.core.visit

/**
 * Supplies an Emitter<Any>, so its suspending emit rejects null values at compile time.
 */
class VisitEmitter : Emitter<Any> {
    override suspend fun emit(value: Any) = TODO()
}
