package app.core.visit

import runtime.support.functions.FlowCombiner

class CombinedFlow : Flow<Any?> {
    lateinit var sessionKey: FlowCombiner
    /**
     * The flows combined; their latest values reach sessionKey in this order.
     */
    lateinit var flows: Array<Flow<*>>

    override suspend fun collect(emitter: Emitter<in Any?>) {
        combineLatest(flows) { emitter.emit(sessionKey.invoke(it)) }
    }

}
