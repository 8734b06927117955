package runtime.support.functions

import app.core.visit.Emitter

/**
 * Hands the latest value of every source to [emitter] in its own way (none, one or several values).
 */
fun interface FlowTransform {
    suspend fun invoke(emitter: Emitter<Any?>, values: Array<Any?>)
}

/**
 * Makes the one value emitted from the latest value of every source.
 */
fun interface FlowCombiner {
    suspend fun invoke(values: Array<Any?>): Any?
}
