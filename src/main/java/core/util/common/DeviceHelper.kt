package core.util.common

import android.provider.Settings
import com.common.context.AppContextHolder

object DeviceHelper {
    /** The device's Android id, empty when it has none. */
    fun getDeviceId(): String =
        Settings.Secure.getString(AppContextHolder.instance.appContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
