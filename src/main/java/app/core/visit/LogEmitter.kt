/*
 * An Emitter whose emit discards each value without writing it anywhere.
 */
package app.core.visit

class LogEmitter<T> : Emitter<T> {
    override suspend fun emit(value: T) {}
}
