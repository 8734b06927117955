package lib.inject.core.definition

/**
 * A definition the injector keeps, with its named extras (e.g. "isViewModel").
 */
open class ExtrasHolder<T> {
    val extras: MutableMap<String, Any> = HashMap()
}
