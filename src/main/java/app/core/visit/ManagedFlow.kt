/*
 * Runs combineLatest over flows and emits transform's result for each combination; both lateinit
 * fields must be assigned before collect is called.
 */
package app.core.visit

import runtime.support.functions.FlowCombiner

class ManagedFlow : Flow<Any?> {
    lateinit var transform: FlowCombiner
    lateinit var flows: Array<Flow<*>>
    override suspend fun collect(emitter: Emitter<in Any?>) {
        combineLatest(flows) { emitter.emit(transform.invoke(it)) }
    }

}
