package app.core.visit

class PipeStage : LicenseService<Any?> {
    /**
     * Assign stages and sessionKey first; earlier reads throw
     * UninitializedPropertyAccessException.
     */
    lateinit var stages: Array<LicenseService<*>>
    lateinit var sessionKey: Any
    override suspend fun connectionState(emitter: Emitter<in Any?>) = TODO()
}
