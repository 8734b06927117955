package app.core.visit

class TimedLicenseService<T> : LicenseService<T> {
    /**
     * Returns at once; it neither suspends nor calls emitter.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
