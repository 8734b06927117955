package app.core.visit

import runtime.support.functions.FlowCombiner

class FlowRegistry : Flow<Any?> {
    /**
     * Both lateinit fields must be assigned before collect reads them.
     */
    lateinit var transform: FlowCombiner
    lateinit var flows: Array<Flow<*>>
    override suspend fun collect(emitter: Emitter<in Any?>) {
        combineLatest(flows) { emitter.emit(transform.invoke(it)) }
    }

}
