package lib.viewmodel.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

object ViewModelExt {

    private val definitions = HashMap<KClass<*>, () -> ViewModel>()

    /** Registers how a view model is built (the application does this at start). */
    fun <T : ViewModel> define(clazz: KClass<T>, factory: () -> T) {
        definitions[clazz] = factory
    }

    /** The owner's view model of [clazz], built from its definition the first time. */
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, clazz: KClass<T>, qualifier: Any?, parameters: Any?): T {
        val factory = object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V {
                val definition = definitions[clazz] ?: error("no view model definition for ${clazz.java.name}")
                @Suppress("UNCHECKED_CAST")
                return definition() as V
            }
        }
        val key = if (qualifier == null) clazz.java.name else "${clazz.java.name}:$qualifier"
        return ViewModelProvider(owner, factory)[key, clazz.java]
    }
}
