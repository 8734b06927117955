package app.core.visit

class VisitEmitter : Emitter {
    /**
     * Suspend override: callable only from a coroutine or another suspend function.
     */
    override suspend fun emit(value: Any): Any = TODO()
}
