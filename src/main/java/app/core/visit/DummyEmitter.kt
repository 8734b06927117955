package app.core.visit

/**
 * Can serve as the emitter for every LicenseService, since T is Any?.
 */
class DummyEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }

}
