package app.core.visit

/**
 * Can serve as the emitter for every Flow, since T is Any?.
 */
class DummyEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }

}
