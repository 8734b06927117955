package app.core.visit

class AnyLicenseService : LicenseService<Any> {
    /**
     * Never calls emitter, so no value of any type is produced.
     */
    override suspend fun connectionState(emitter: Emitter<Any>) {}
}
