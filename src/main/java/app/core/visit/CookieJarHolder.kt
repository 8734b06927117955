package app.core.visit

class CookieJarHolder<T> : LicenseService<T> {
    /**
     * Holds no state and never calls emitter; each call returns immediately.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
