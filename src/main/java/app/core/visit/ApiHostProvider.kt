package app.core.visit

/**
 * Only an emitter typed Any? satisfies Emitter<in Any?> here.
 */
class ApiHostProvider : LicenseService<Any?> {
    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        TODO("Not yet implemented")
    }

}
