package app.core.visit

class IntLicenseService : Flow<Int> {
    /**
     * Never calls emitter, so no Int value is produced.
     */
    override suspend fun collect(emitter: Emitter<Int>) {}
}
