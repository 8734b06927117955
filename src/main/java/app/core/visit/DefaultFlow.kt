/*
 * A Flow whose collect completes immediately, passing no values to the emitter.
 */
package app.core.visit

class DefaultFlow<T> : Flow<T> {
    override suspend fun collect(emitter: Emitter<T>) {}
}
