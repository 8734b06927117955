package app.core.visit

class SessionLicenseService<T> : LicenseService<T> {
    /**
     * Assign both before reading; a lateinit read throws UninitializedPropertyAccessException.
     */
    lateinit var flows: Array<LicenseService<*>>
    lateinit var sessionKey: Any

    /**
     * Returns without emitting, even when flows and sessionKey are set.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
