package core.util.common

import com.common.context.AppContextHolder

object AppInfo {
    /** The installed version name, empty when the package declares none. */
    fun getVersionName(): String {
        val context = AppContextHolder.instance.appContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
