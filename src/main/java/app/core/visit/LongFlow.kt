/*
 * A Flow of Long whose collect completes at once without ever calling emit.
 */
package app.core.visit

class LongFlow : Flow<Long> {
    override suspend fun collect(emitter: Emitter<in Long>) {}
}
