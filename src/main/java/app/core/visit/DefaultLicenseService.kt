package app.core.visit

class DefaultLicenseService<T> : LicenseService<T> {
    /**
     * Returns at once without calling emitter; callers receive no values.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
