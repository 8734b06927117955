package app.core.visit

import runtime.support.functions.FlowTransform

class LicenseServiceHolder : LicenseService<Any?> {
    lateinit var sessionKey: FlowTransform
    /**
     * Star-projected elements produce values readable only as Any?.
     */
    lateinit var connectionState: Array<LicenseService<*>>

    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        combineLatest(connectionState) { sessionKey.invoke(emitter, it) }
    }

}
