package lib.inject.android.viewmodel.ext

import org.koin.core.definition.BeanDefinition

fun BeanDefinition<*>.setIsViewModel() {
    // Marks this definition as a view model by setting the "isViewModel" property; repeated calls
    // keep it true.
    properties["isViewModel"] = true
}
