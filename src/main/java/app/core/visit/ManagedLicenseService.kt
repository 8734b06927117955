package app.core.visit

import runtime.support.functions.SessionKey

class ManagedLicenseService : LicenseService<Any?> {
    lateinit var sessionKey: SessionKey
    /**
     * Each element may produce a different value type, hence the star projection.
     */
    lateinit var connectionState: Array<LicenseService<*>>
    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        combineLatest(connectionState) { emitter.emit(sessionKey.invoke(it)) }
    }

}
