/*
 * A Flow whose collect makes one pass, emits nothing and returns.
 */
package app.core.visit

class RetryFlow<T> : Flow<T> {
    override suspend fun collect(emitter: Emitter<T>) {}
}
