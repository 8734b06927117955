package app.core.visit

/**
 * Only an emitter typed Any? satisfies Emitter<in Any?> here.
 */
class PendingFlow : Flow<Any?> {
    override suspend fun collect(emitter: Emitter<in Any?>) {
        TODO("Not yet implemented")
    }

}
