/*
 * A generic Flow whose collect returns immediately without emitting any value.
 */
package app.core.visit

class PlainFlow<T> : Flow<T> {
    override suspend fun collect(emitter: Emitter<T>) {}
}
