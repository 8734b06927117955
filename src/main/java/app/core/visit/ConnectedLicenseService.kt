package app.core.visit

class ConnectedLicenseService<T> : LicenseService<T> {
    /**
     * Returns without calling emitter; the caller's emitter stays unused.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
