package lib.inject.android.viewmodel.ext

import lib.inject.core.definition.ExtrasHolder

fun ExtrasHolder<*>.setIsViewModel() {
    // Marks this definition as a view model by setting the "isViewModel" extra; repeated calls
    // keep it true.
    extras["isViewModel"] = true
}
