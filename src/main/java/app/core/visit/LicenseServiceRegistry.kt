package app.core.visit

import runtime.support.functions.FlowCombiner

class LicenseServiceRegistry : LicenseService<Any?> {
    /**
     * Both lateinit fields must be assigned before connectionState reads them.
     */
    lateinit var sessionKey: FlowCombiner
    lateinit var connectionState: Array<LicenseService<*>>
    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        combineLatest(connectionState) { emitter.emit(sessionKey.invoke(it)) }
    }

}
