package app.core.visit

class PlainLicenseService<T> : LicenseService<T> {
    /**
     * Returns without calling emitter; the caller's emitter stays unused.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
