package app.core.visit

class AnyLicenseService : Flow<Any> {
    /**
     * Never calls emitter, so no value of any type is produced.
     */
    override suspend fun collect(emitter: Emitter<Any>) {}
}
