/*
 * A Flow of Any whose collect returns at once, emitting nothing.
 */
package app.core.visit

class AnyFlow : Flow<Any> {
    override suspend fun collect(emitter: Emitter<Any>) {}
}
