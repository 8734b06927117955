/*
 * Gives subclasses one fixed onCreate order: theme, the preInit hook, layout from getLayoutId,
 * portrait lock, registration with ActivityStackUtil, status bar, the afterInit hook, then
 * initData, which runs initContent before initListeners. onDestroy hands the activity to
 * ActivityStackUtil.finishActivity.
 */
package com.solviren.sfsmg.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.androidx.utils.ActivityStackUtil
import com.gyf.immersionbar.ImmersionBar
import com.theme.app.ThemeHelper

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is already in place when the window and views are
        // created.
        setTheme(ThemeHelper.getThemeResId())
        super.onCreate(savedInstanceState)
        preInit()
        setContentView(getLayoutId())
        try {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        ActivityStackUtil.getInstance().addActivity(this)
        initStatusBar()
        afterInit()
        initData(savedInstanceState)
    }

    open fun preInit() {

    }

    open fun afterInit() {

    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackUtil.getInstance().finishActivity(this)
    }

    open fun initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    /**
     * Overrides must call super, or initContent and initListeners will not run.
     */
    open fun initData(savedInstanceState: Bundle?) {
        initContent(savedInstanceState)
        initListeners()
    }

    abstract fun getLayoutId(): Int

    abstract fun initContent(savedInstanceState: Bundle?)

    abstract fun initListeners()
}
