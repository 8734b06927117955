package app.common.util

import android.os.SystemClock
import android.view.View

/** Click binding that drops a tap arriving within [MIN_INTERVAL] ms of the view's last accepted one. */
object ClickBinder {

    private const val MIN_INTERVAL = 500L

    fun interface OnClickListener {
        fun onClick()
    }

    interface Callback : OnClickListener
    interface Listener : OnClickListener
    interface ClickListener : OnClickListener
    interface OnClick : OnClickListener
    interface OnClickCallback : OnClickListener
    interface ClickCallback : OnClickListener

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

    fun setOnClick(view: View, listener: OnClickListener) = bind(view, listener)

    fun bindClick(view: View, listener: OnClickListener) = bind(view, listener)
}
