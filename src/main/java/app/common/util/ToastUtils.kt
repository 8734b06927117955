package app.common.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.common.context.AppContextHolder

/** Short toasts on the application context; safe to call from any thread. */
object ToastUtils {

    fun showToast(message: String?) {
        if (message.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.instance.appContext(), message, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post { showToast(message) }
        }
    }
}

fun showToast(message: String?) = ToastUtils.showToast(message)
