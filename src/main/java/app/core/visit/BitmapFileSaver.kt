package app.core.visit

class BitmapFileSaver<T> : Flow<T> {
    /**
     * Never calls emitter and writes nothing; it only returns.
     */
    override suspend fun collect(emitter: Emitter<T>) {}
}
