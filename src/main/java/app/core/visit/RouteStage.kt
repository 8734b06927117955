package app.core.visit

class RouteStage : LicenseService<Any?> {
    /**
     * Suspends; callers must be in a coroutine or suspend function.
     */
    override suspend fun connectionState(emitter: Emitter<in Any?>) = TODO()
}
