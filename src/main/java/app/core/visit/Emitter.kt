package app.core.visit

/**
 * Receives the values a [LicenseService] delivers, one call per value.
 */
interface Emitter<in T> {
    suspend fun emit(value: T)
}
