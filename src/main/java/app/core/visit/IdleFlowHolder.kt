/*
 * A Flow holding flows and transform, neither of which collect reads, so both may stay unset.
 */
package app.core.visit

class IdleFlowHolder<T> : Flow<T> {
    lateinit var flows: Array<Flow<*>>
    lateinit var transform: Any

    override suspend fun collect(emitter: Emitter<T>) {}
}
