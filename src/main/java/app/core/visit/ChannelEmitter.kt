/*
 * An Emitter whose emit drops each value and returns immediately.
 */
package app.core.visit

class ChannelEmitter<T> : Emitter<T> {
    override suspend fun emit(value: T) {}
}
