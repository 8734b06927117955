package app.common.util

import android.content.Context
import android.content.SharedPreferences
import com.common.context.AppContextHolder

/** The app's key-value settings, kept in one SharedPreferences file. */
object PreferenceStore {

    private val prefs: SharedPreferences
        get() = AppContextHolder.instance.appContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun load(key: String): String? = prefs.getString(key, null)
}
