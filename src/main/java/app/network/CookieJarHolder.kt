/*
 * Builds one app-wide cookie jar that keeps cookies in a memory cache and persists them through
 * shared preferences.
 */
package app.network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.common.context.AppContextHolder

object CookieJarHolder {
    @JvmField
    val persistor =
        SharedPrefsCookiePersistor(AppContextHolder.instance.appContext())
    @JvmField
    val cookieJar = PersistentCookieJar(SetCookieCache(), persistor)

    /**
     * Returns the same cookieJar instance each time, so every caller shares one cache.
     */
    fun get(): PersistentCookieJar = cookieJar
}
