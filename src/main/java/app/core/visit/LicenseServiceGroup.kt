package app.core.visit

import runtime.support.functions.SessionKey

/**
 * Assign both lateinit fields before reading them, or access throws
 * UninitializedPropertyAccessException.
 */
class LicenseServiceGroup : LicenseService<Any?> {
    lateinit var sessionKey: SessionKey
    lateinit var connectionState: Array<LicenseService<*>>

    override suspend fun connectionState(emitter: Emitter<in Any?>) {
        combineLatest(connectionState) { emitter.emit(sessionKey.invoke(it)) }
    }

}
