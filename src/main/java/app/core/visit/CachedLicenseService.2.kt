package app.core.visit

class CachedLicenseService<T> : LicenseService<T> {
    /**
     * Holds no state, so each call has the same empty result.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
