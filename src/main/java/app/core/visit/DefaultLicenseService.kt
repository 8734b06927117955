package app.core.visit

class DefaultLicenseService<T> : Flow<T> {
    /**
     * Returns at once without calling emitter; callers receive no values.
     */
    override suspend fun collect(emitter: Emitter<T>) {}
}
