/*
 * A Flow whose collect never hands a value to the emitter.
 */
package app.core.visit

class SilentFlow<T> : Flow<T> {
    override suspend fun collect(emitter: Emitter<T>) {}
}
