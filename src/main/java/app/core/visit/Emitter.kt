package app.core.visit

/**
 * Receives the values a [Flow] delivers, one call per value.
 */
interface Emitter<in T> {
    suspend fun emit(value: T)
}
