package app.core.visit

/**
 * The emitter is contravariant, so an Emitter<Any?> can collect from any Flow.
 */
interface Flow<T : Any?> {
    /**
     * Delivers this source's values to [emitter].
     */
    suspend fun collect(emitter: Emitter<in T>)
}
