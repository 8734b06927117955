package app.core.visit

class ErrorLicenseService<T> : LicenseService<T> {
    /**
     * Completes normally without throwing and without calling emitter.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
