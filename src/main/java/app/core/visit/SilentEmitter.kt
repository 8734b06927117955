/*
 * An Emitter whose emit ignores every value, null included, and returns at once.
 */
package app.core.visit

class SilentEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }

}
