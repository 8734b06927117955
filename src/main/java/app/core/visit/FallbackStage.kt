package app.core.visit

/**
 * Provides a Flow<Any?>, so collect's emitter must accept nulls as well as values.
 */
class FallbackStage : Flow<Any?> {
    override suspend fun collect(emitter: Emitter<in Any?>) = TODO()
}
