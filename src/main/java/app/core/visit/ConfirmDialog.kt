package app.core.visit

class ConfirmDialog : LicenseService<Any?> {
    /**
     * Suspends; callers must be in a coroutine or suspend function.
     */
    override suspend fun connectionState(emitter: Emitter<in Any?>) = TODO()
}
