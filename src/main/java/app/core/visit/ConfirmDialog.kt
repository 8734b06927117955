package app.core.visit

class ConfirmDialog : LicenseService {
    /**
     * Suspends; callers must be in a coroutine or suspend function.
     */
    override suspend fun connectionState(emitter: Emitter): Any = TODO()
}
