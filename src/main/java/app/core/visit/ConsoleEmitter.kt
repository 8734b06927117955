/*
 * An Emitter that prints each value it receives, null included, on its own line on standard
 * output.
 */
package app.core.visit

class ConsoleEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
        println(value)
    }

}
