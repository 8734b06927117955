package coroutinesupport.CoroutineServiceHost.factories

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * The main-thread dispatcher factory that CoroutineServiceLoader lists: Dispatchers.Main runs on
 * the Android main looper.
 */
@OptIn(InternalCoroutinesApi::class)
class MainDispatcherFactoryProvider : MainDispatcherFactory {
    override val loadPriority: Int
        get() = Int.MAX_VALUE / 2

    override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
        Handler(Looper.getMainLooper()).asCoroutineDispatcher("Main")
}
