package app.common.util

import android.content.Context
import android.net.ConnectivityManager
import com.common.context.AppContextHolder

object NetworkUtil {
    /** Whether the device has a connected network right now. */
    fun isConnected(): Boolean {
        val manager = AppContextHolder.instance.appContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
