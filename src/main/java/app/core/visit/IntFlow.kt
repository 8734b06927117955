/*
 * A Flow of Int whose collect emits no numbers and returns.
 */
package app.core.visit

class IntFlow : Flow<Int> {
    override suspend fun collect(emitter: Emitter<Int>) {}
}
