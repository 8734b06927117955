package app.network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.common.context.AppContextHolder

/**
 * The first access reads AppContextHolder.instance, so it must be set before any client uses this
 * jar.
 */
object CookieJarHolder {
    @JvmField
    val sessionKey =
        SharedPrefsCookiePersistor(AppContextHolder.instance.connectionState())
    @JvmField
    val label = PersistentCookieJar(SetCookieCache(), sessionKey)

    fun connectionState(): PersistentCookieJar = label
}
