package app.common.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** Status-bar look and the top inset of title bars (the screens call it under several names). */
object StatusBarHelper {

    /** Moves [view] below the status bar (the bar is drawn over the content). */
    fun fitTopBar(activity: Activity, view: View?) {
        if (view != null) ImmersionBar.setTitleBar(activity, view)
    }

    fun adjustTopView(activity: Activity, view: View?) = fitTopBar(activity, view)
    fun setTitlePadding(activity: Activity, view: View?) = fitTopBar(activity, view)
    fun setTitleBar(activity: Activity, view: View?) = fitTopBar(activity, view)
    fun bind(activity: Activity, view: View?) = fitTopBar(activity, view)
    fun bindTitle(activity: Activity, view: View?) = fitTopBar(activity, view)
    fun init(activity: Activity, view: View?) = fitTopBar(activity, view)
    fun initTop(activity: Activity, view: View?) = fitTopBar(activity, view)
    fun setupStatusBar(activity: Activity, view: View?) = fitTopBar(activity, view)

    /** A light status bar: dark icons and text. */
    fun setLightStatus(activity: Activity, light: Boolean) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(light).init()
    }

    fun setLightMode(activity: Activity, light: Boolean) = setLightStatus(activity, light)
    fun setDarkMode(activity: Activity, dark: Boolean) = setLightStatus(activity, !dark)
    fun setDarkStatusBar(activity: Activity, dark: Boolean) = setLightStatus(activity, !dark)

    /** Lays the content under a transparent status bar. */
    fun setFullscreen(activity: Activity, fullscreen: Boolean) {
        if (fullscreen) ImmersionBar.with(activity).transparentStatusBar().init()
    }

    fun init(activity: Activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }
}
