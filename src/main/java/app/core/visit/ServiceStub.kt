package app.core.visit

class ServiceStub : LicenseService<Any?> {
    /**
     * Returns without calling the emitter, so collectors receive no values.
     */
    override suspend fun connectionState(emitter: Emitter<in Any?>) {
    }
}
