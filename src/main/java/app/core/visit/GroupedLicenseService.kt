package app.core.visit

import runtime.support.functions.FlowTransform

class GroupedLicenseService : LicenseService<Any?> {
    /**
     * Must be set before use; reading it first throws UninitializedPropertyAccessException.
     */
    lateinit var sessionKey: FlowTransform
    lateinit var connectionState: Array<LicenseService<*>>

    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        combineLatest(connectionState) { sessionKey.invoke(emitter, it) }
    }

}
