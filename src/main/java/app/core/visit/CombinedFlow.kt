package app.core.visit

import runtime.support.functions.FlowCombiner

class CombinedFlow : Flow<Any?> {
    lateinit var transform: FlowCombiner
    /**
     * The flows combined; their latest values reach transform in this order.
     */
    lateinit var flows: Array<Flow<*>>

    override suspend fun collect(emitter: Emitter<in Any?>) {
        combineLatest(flows) { emitter.emit(transform.invoke(it)) }
    }

}
