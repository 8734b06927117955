package app.core.visit

class LicenseSessionHolder<T> : LicenseService<T> {
    /**
     * Assign both before reading; a lateinit read throws UninitializedPropertyAccessException.
     */
    lateinit var flows: Array<LicenseService<*>>
    lateinit var sessionKey: Any

    /**
     * Returns without calling emitter, so no value ever reaches it.
     */
    override suspend fun connectionState(emitter: Emitter<T>) {}
}
