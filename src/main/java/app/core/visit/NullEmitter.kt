/*
 * An Emitter whose emit returns at once, with no effect for any value.
 */
package app.core.visit

class NullEmitter<T> : Emitter<T> {
    override suspend fun emit(value: T) {}
}
