/*
 * Runs combineLatest over flows and passes each combination with the emitter to transform; this
 * class never calls emit itself.
 */
package app.core.visit

import runtime.support.functions.FlowTransform

class GroupedFlow : Flow<Any?> {
    lateinit var transform: FlowTransform
    lateinit var flows: Array<Flow<*>>

    override suspend fun collect(emitter: Emitter<in Any?>) {
        combineLatest(flows) { transform.invoke(emitter, it) }
    }

}
