/*
 * An Emitter whose emit ignores each value and keeps no state.
 */
package app.core.visit

class CountingEmitter<T> : Emitter<T> {
    override suspend fun emit(value: T) {}
}
