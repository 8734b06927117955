/*
 * A Flow whose collect returns without any delay or emitted value.
 */
package app.core.visit

class TimedFlow<T> : Flow<T> {
    override suspend fun collect(emitter: Emitter<T>) {}
}
