/*
 * Runs combineLatest over flows and hands the emitter and each combination to transform, which
 * alone decides what gets emitted.
 */
package app.core.visit

import runtime.support.functions.FlowTransform

class FlowHolder : Flow<Any?> {
    lateinit var transform: FlowTransform
    lateinit var flows: Array<Flow<*>>

    override suspend fun collect(emitter: Emitter<in Any?>) {
        combineLatest(flows) { transform.invoke(emitter, it) }
    }

}
