package app.core.visit

class IntLicenseService : LicenseService<Int> {
    /**
     * Never calls emitter, so no Int value is produced.
     */
    override suspend fun connectionState(emitter: Emitter<Int>) {}
}
