package app.core.visit

/**
 * The element type is Any?, so emitted values may be null.
 */
class CachedLicenseService : LicenseService<Any?> {
    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        TODO("Not yet implemented")
    }

}
