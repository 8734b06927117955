package app.core.visit

class GuardStage : Flow<Any?> {
    /**
     * Assign stages and sessionKey first; earlier reads throw
     * UninitializedPropertyAccessException.
     */
    lateinit var stages: Array<Flow<*>>
    lateinit var sessionKey: Any
    override suspend fun collect(emitter: Emitter<in Any?>) = TODO()
}
