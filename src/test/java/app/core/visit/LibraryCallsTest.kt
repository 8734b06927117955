/*
 * Unit tests of small runtime pieces: flow groups, SessionStore, the coroutine service loader and
 * the view-model marker on a Koin definition. FlowRegistry makes one value from the latest value
 * of each source through a FlowCombiner. GroupedFlow hands those latest values to a FlowTransform,
 * which may emit several.
 */
package app.core.visit

import app.core.core.core.core.SessionStore
import kotlinx.coroutines.runBlocking
import lib.inject.android.viewmodel.ext.setIsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.named
import runtime.support.functions.FlowCombiner
import runtime.support.functions.FlowTransform
import unnamed.CoroutineServiceLoader

class LibraryCallsTest {
    /**
     * Emits its given values in order, then completes.
     */
    private class Values(private vararg val values: Any?) : Flow<Any?> {
        override suspend fun collect(emitter: Emitter<in Any?>) = values.forEach { emitter.emit(it) }
    }

    /**
     * Runs the flow to completion with runBlocking and returns everything it emitted, in order.
     */
    private fun collect(source: Flow<Any?>): List<Any?> = runBlocking {
        val seen = mutableListOf<Any?>()
        source.collect(object : Emitter<Any?> {
            override suspend fun emit(value: Any?) {
                seen += value
            }
        })
        seen
    }

    @Test
    fun groupCombinesTheLatestValueOfEachSource() {
        val registry = FlowRegistry()
        registry.flows = arrayOf(Values(1, 2), Values("a"))
        registry.transform = FlowCombiner { it.joinToString("") }
        // Only the first source's last value, 2, is combined with "a", giving the single value
        // "2a".
        assertEquals(listOf("2a"), collect(registry))

        val grouped = GroupedFlow()
        grouped.flows = arrayOf(Values(1), Values(2, 3))
        grouped.transform = FlowTransform { emitter, values -> values.forEach { emitter.emit(it) } }
        // The transform runs on [1, 2] and again on [1, 3] once the second source emits 3, and it
        // emits each element, giving 1, 2, 1, 3.
        assertEquals(listOf(1, 2, 1, 3), collect(grouped))
    }

    @Test
    fun groupWithASilentSourceEmitsNothing() {
        val group = FlowRegistry()
        // This CachedFlow emits nothing, so the group never holds a value from every source and
        // emits nothing.
        group.flows = arrayOf(Values(1), CachedFlow())
        group.transform = FlowCombiner { it.size }
        assertEquals(emptyList<Any?>(), collect(group))
    }

    @Test
    fun sessionStoreKeepsTheOldValueOnNull() {
        SessionStore.setAuthToken("token")
        // A null token is ignored, so the earlier token stays.
        SessionStore.setAuthToken(null)
        assertEquals("token", SessionStore.getAuthToken())
        SessionStore.setConnectionStateCode4()
        assertEquals(4.toByte(), SessionStore.getConnectionState())
    }

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    @Test
    fun serviceLoaderListsTheAndroidProviders() {
        assertTrue(CoroutineServiceLoader.exceptionHandlerIterator().hasNext())
        assertTrue(CoroutineServiceLoader.dispatcherFactoryIterator().next() is kotlinx.coroutines.internal.MainDispatcherFactory)
    }

    @Test
    fun definitionIsMarkedAsViewModel() {
        val definition = BeanDefinition(named("root"), Any::class, definition = { Any() }, kind = Kind.Factory)
        definition.setIsViewModel()
        assertEquals(true, definition.properties.get<Boolean>("isViewModel"))
    }
}
