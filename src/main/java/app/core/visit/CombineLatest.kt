package app.core.visit

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Collects every source at once; each time one delivers, once all have delivered at least one value,
 * [onValues] gets a copy of the latest value of each, in the sources' order.
 */
internal suspend fun combineLatest(
    sources: Array<Flow<*>>,
    onValues: suspend (Array<Any?>) -> Unit
) = coroutineScope {
    val updates = Channel<Pair<Int, Any?>>(Channel.UNLIMITED)
    val collectors = sources.mapIndexed { index, source ->
        launch {
            source.collect(object : Emitter<Any?> {
                override suspend fun emit(value: Any?) {
                    updates.send(index to value)
                }
            })
        }
    }
    launch {
        collectors.joinAll()
        updates.close()
    }
    val latest = arrayOfNulls<Any?>(sources.size)
    val delivered = BooleanArray(sources.size)
    for ((index, value) in updates) {
        latest[index] = value
        delivered[index] = true
        if (delivered.all { it }) onValues(latest.copyOf())
    }
}
