package app.core.visit

class PipeStage : Flow<Any?> {
    /**
     * Assign stages and transform first; earlier reads throw
     * UninitializedPropertyAccessException.
     */
    lateinit var stages: Array<Flow<*>>
    lateinit var transform: Any
    override suspend fun collect(emitter: Emitter<in Any?>) = TODO()
}
