package app.core.visit

import runtime.support.functions.FlowCombiner

/**
 * Assign both lateinit fields before reading them, or access throws
 * UninitializedPropertyAccessException.
 */
class FlowGroup : Flow<Any?> {
    lateinit var sessionKey: FlowCombiner
    lateinit var flows: Array<Flow<*>>

    override suspend fun collect(emitter: Emitter<in Any?>) {
        combineLatest(flows) { emitter.emit(sessionKey.invoke(it)) }
    }

}
