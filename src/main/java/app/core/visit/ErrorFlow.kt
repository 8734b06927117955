/*
 * A Flow whose collect returns normally, neither emitting nor throwing anything.
 */
package app.core.visit

class ErrorFlow<T> : Flow<T> {
    override suspend fun collect(emitter: Emitter<T>) {}
}
