package app.core.visit

/**
 * Being Emitter<Any?>, it can collect from a Flow of any type.
 */
class StubEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }

}
