package app.core.visit

/**
 * Values handed to the emitter may be null, since T is Any?.
 */
class BasicLicenseService : LicenseService<Any?> {
    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        TODO("Not yet implemented")
    }

}
