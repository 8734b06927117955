package app.core.visit

/**
 * Only an Emitter<Any?> satisfies the Emitter<in Any?> parameter here.
 */
class ThrottledLicenseService : LicenseService<Any?> {
    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        TODO("Not yet implemented")
    }

}
