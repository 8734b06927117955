/*
 * An Emitter whose emit accepts any value, null included, and returns without doing anything.
 */
package app.core.visit

class LoggingEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
