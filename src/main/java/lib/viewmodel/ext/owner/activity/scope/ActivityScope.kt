/*
 * Lets an activity get its view model from ViewModelExt, passing itself as owner and the other
 * arguments as given.
 */
package lib.viewmodel.ext.owner.activity.scope

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import lib.viewmodel.ext.ViewModelExt
import kotlin.reflect.KClass

fun <T : ViewModel> ComponentActivity.getViewModel(clazz: KClass<T>, qualifier: Any?, parameters: Any?): T =
    ViewModelExt.getViewModel(this, clazz, qualifier, parameters)
