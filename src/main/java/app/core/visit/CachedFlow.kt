/*
 * A Flow of nullable values whose collect returns at once without emitting any value.
 */
package app.core.visit

class CachedFlow : Flow<Any?> {
    override suspend fun collect(emitter: Emitter<in Any?>) {}
}
