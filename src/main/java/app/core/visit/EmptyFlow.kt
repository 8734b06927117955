/*
 * A Flow whose collect never suspends and never calls the emitter.
 */
package app.core.visit

class EmptyFlow<T> : Flow<T> {
    override suspend fun collect(emitter: Emitter<T>) {}
}
