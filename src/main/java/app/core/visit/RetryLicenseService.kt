package app.core.visit

class RetryLicenseService<T> : LicenseService<T> {
    /**
     * Completes after one pass with no attempt to call emitter.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
