package app.core.visit

/**
 * Only an Emitter<Any?> satisfies the Emitter<in Any?> parameter here.
 */
class ThrottledFlow : Flow<Any?> {
    override suspend fun collect(emitter: Emitter<in Any?>) {
        TODO("Not yet implemented")
    }

}
