package app.core.visit

/**
 * As Emitter<Any?>, it fits any LicenseService through Emitter<in T>.
 */
class QueueEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
        TODO("Not yet implemented")
    }

}
