/*
 * An Emitter whose emit neither stores nor forwards the given value.
 */
package app.core.visit

class ValueEmitter<T> : Emitter<T> {
    override suspend fun emit(value: T) {}
}
