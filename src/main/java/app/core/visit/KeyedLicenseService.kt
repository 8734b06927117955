package app.core.visit

import runtime.support.functions.FlowCombiner

class KeyedLicenseService : LicenseService<Any?> {
    lateinit var sessionKey: FlowCombiner
    /**
     * Shares the function's name; Kotlin tells them apart by call syntax.
     */
    lateinit var connectionState: Array<LicenseService<*>>

    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        combineLatest(connectionState) { emitter.emit(sessionKey.invoke(it)) }
    }

}
