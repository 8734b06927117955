/*
 * A generic Flow whose collect finishes without ever calling the emitter.
 */
package app.core.visit

class ConnectedFlow<T> : Flow<T> {
    override suspend fun collect(emitter: Emitter<T>) {}
}
