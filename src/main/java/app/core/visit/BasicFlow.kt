package app.core.visit

/**
 * Values handed to the emitter may be null, since T is Any?.
 */
class BasicFlow : Flow<Any?> {
    override suspend fun collect(emitter: Emitter<in Any?>) {
        TODO("Not yet implemented")
    }

}
