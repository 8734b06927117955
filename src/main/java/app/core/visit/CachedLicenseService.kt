package app.core.visit

/**
 * The element type is Any?, so emitted values may be null.
 */
class CachedLicenseService : LicenseService<Any?> {
    /**
     * Holds no state, so each call has the same empty result.
     */
    override suspend fun connectionState(emitter: Emitter<in Any?>) {}
}
