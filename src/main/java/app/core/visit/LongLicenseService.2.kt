package app.core.visit

class LongLicenseService : LicenseService<Long> {
    /**
     * Never calls emitter, so no Long value is produced.
     */
    override suspend fun connectionState(emitter: Emitter<Long>) {}
}
