package app.core.visit

class IdleFlow<T> : Flow<T> {
    /**
     * Assign both before reading; a lateinit read throws UninitializedPropertyAccessException.
     */
    lateinit var flows: Array<Flow<*>>
    lateinit var transform: Any

    /**
     * Returns without emitting, even when flows and transform are set.
     */
    override suspend fun collect(emitter: Emitter<T>) {}
}
