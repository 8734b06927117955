/*
 * A Flow of nullable values whose collect returns without emitting anything to the emitter.
 */
package app.core.visit

class StubFlow : Flow<Any?> {
    override suspend fun collect(emitter: Emitter<in Any?>) {
    }
}
