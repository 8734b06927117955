package app.common.util

import android.os.SystemClock
import android.view.View

/** Click binding that drops a tap arriving within [MIN_INTERVAL] ms of the view's last accepted one. */
object ClickBinder {

    private const val MIN_INTERVAL = 500L

    fun interface OnClickListener {
        fun onClick()
    }

    fun bind(view: View, listener: OnClickListener) {
        var lastClickTime = -MIN_INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= MIN_INTERVAL) {
                lastClickTime = now
                listener.onClick()
            }
        }
    }
}
