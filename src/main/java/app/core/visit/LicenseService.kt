package app.core.visit

/**
 * The emitter is contravariant, so an Emitter<Any?> can collect from any LicenseService.
 */
interface LicenseService<T : Any?> {
    /**
     * Delivers this source's values to [emitter].
     */
    suspend fun connectionState(emitter: Emitter<in T>)
}
