package app.common.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** Status-bar look and the top inset of title bars. */
object StatusBarHelper {

    /** Moves [view] below the status bar (the bar is drawn over the content). */
    fun fitTopBar(activity: Activity, view: View?) {
        if (view != null) ImmersionBar.setTitleBar(activity, view)
    }

    /** A light status bar: dark icons and text. */
    fun setLightStatus(activity: Activity, light: Boolean) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(light).init()
    }

    /** Lays the content under a transparent status bar. */
    fun setFullscreen(activity: Activity, fullscreen: Boolean) {
        if (fullscreen) ImmersionBar.with(activity).transparentStatusBar().init()
    }

    fun init(activity: Activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }
}
