package app.core.visit

class BitmapFileSaver<T> : LicenseService<T> {
    /**
     * Never calls emitter and writes nothing; it only returns.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
