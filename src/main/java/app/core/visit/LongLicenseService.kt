package app.core.visit

/**
 * Callers may pass an Emitter<Any?> or Emitter<Number>, since the parameter is Emitter<in Long>.
 */
class LongLicenseService : LicenseService<Long> {
    override suspend fun connectionState(emitter: Emitter<in Long>) {
        TODO("Not yet implemented")
    }

}
