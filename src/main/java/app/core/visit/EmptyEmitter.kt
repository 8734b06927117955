/*
 * An Emitter whose emit accepts any value, including null, and discards it.
 */
package app.core.visit

class EmptyEmitter<T> : Emitter<T> {
    override suspend fun emit(value: T) {}
}
