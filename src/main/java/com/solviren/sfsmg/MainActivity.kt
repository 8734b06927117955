/*
 * Hosts a bottom bar of three tabs that switch between fragments in one container,
 * R.id.frameLayout. Each fragment is created and added on its tab's first click, and after that it
 * is only hidden or shown, so none is ever removed. Every tab switch runs in one transaction: hide
 * all created fragments, reset all tabs, add or show the chosen fragment, mark its tab, then
 * commit. The isSelected flag of each tab's LinearLayout records which tab is current, and the
 * click handlers use it to skip the active tab.
 */
package com.solviren.sfsmg

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.permission.ScreenHelper
import app.ui.home.actions.HomeActionsFragment
import app.feature.home.adapter.PetSoundFragment
import app.picker.calendar.dialog.CalendarFragment
import com.gyf.immersionbar.ImmersionBar
import com.lxwd.translate.duoduo.R
import com.lxwd.translate.duoduo.ui.splash.SplashActivity
import com.solviren.sfsmg.base.BaseActivity
import com.umeng.analytics.MobclickAgent

class MainActivity : BaseActivity() {

    // 3个Fragment
    private var diaryFragment: HomeActionsFragment? = null
    /**
     * Each fragment field stays null until its tab is first opened; hideAllFragments relies on
     * that null to skip fragments never added.
     */
    private var petSoundFragment: PetSoundFragment? = null
    private var calendarFragment: CalendarFragment? = null  // 日历

    /**
     * Time in milliseconds of the last back press that showed the toast. Starting at 0 means the
     * first press always falls outside the 2000 ms window.
     */
    private var lastBackPressTime = 0L

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initContent(savedInstanceState: Bundle?) {
        // When the activity is recreated from saved state, it starts the splash screen. NEW_TASK
        // together with CLEAR_TASK makes that start clear the existing task first.
        if (savedInstanceState != null) {
            val intent = Intent(this, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }

        System.currentTimeMillis()

        // 默认显示闹钟
        if (petSoundFragment == null) {
            petSoundFragment = PetSoundFragment()
        }
        // The pet sound tab is the default, so its fragment is created above before
        // showPetSoundTab dereferences it with !!.
        showPetSoundTab()

        // Tab点击事件
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { onDiaryTabClicked(it) }
        // The three handlers share the same flow and differ only in their field, view ids, icon
        // and event name.
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { onPetSoundTabClicked(it) }
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener { onCalendarTabClicked(it) }
    }

    override fun initListeners() {}

    // 第1个Tab 日记
    private fun onDiaryTabClicked(view: View) {
        // Re-tapping the current tab does nothing, so no empty transaction or duplicate analytics
        // event is produced.
        if (findViewById<LinearLayout>(R.id.ll_one).isSelected) return
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding first and resetting every tab means only the fragment and tab chosen below stay
        // visible and highlighted.
        hideAllFragments(transaction)
        resetTabs()
        MobclickAgent.onEvent(this, "diary")
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        // On the first visit the fragment is added, which also shows it. On later visits it is
        // only shown, so its view state is kept.
        if (diaryFragment == null) {
            diaryFragment = HomeActionsFragment()
            transaction.add(R.id.frameLayout, diaryFragment!!)
        } else {
            transaction.show(diaryFragment!!)
        }

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorAccent))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_diray_sel)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        transaction.commit()
    }

    // 第2个Tab 闹钟
    private fun onPetSoundTabClicked(view: View) {
        if (findViewById<LinearLayout>(R.id.ll_three).isSelected) return
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabs()
        MobclickAgent.onEvent(this, "alarm")
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        if (petSoundFragment == null) {
            petSoundFragment = PetSoundFragment()
            transaction.add(R.id.frameLayout, petSoundFragment!!)
        } else {
            transaction.show(petSoundFragment!!)
        }

        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorAccent))
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_alarm_sel)
        findViewById<LinearLayout>(R.id.ll_three).isSelected = true
        transaction.commit()
    }

    // 第3个Tab 日历
    private fun onCalendarTabClicked(view: View) {
        // The guard works the same way, with ll_five as the selection flag for the calendar tab.
        if (findViewById<LinearLayout>(R.id.ll_five).isSelected) return
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabs()
        MobclickAgent.onEvent(this, "alarm")
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        if (calendarFragment == null) {
            calendarFragment = CalendarFragment()
            transaction.add(R.id.frameLayout, calendarFragment!!)
        } else {
            transaction.show(calendarFragment!!)
        }

        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.colorAccent))
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.icon_app_fa)
        findViewById<LinearLayout>(R.id.ll_five).isSelected = true
        transaction.commit()
    }

    /**
     * Sets all three tabs to the unselected colour, icon and flag, ready for the caller to re-mark
     * one tab.
     */
    private fun resetTabs() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false

        // 未选中状态的文字颜色
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.colorPrimary))

        // 未选中状态的图标
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_dias)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_alam)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.icon_app_fa_n)
    }

    /**
     * Called once from initContent. Unlike the click handlers, it hides nothing and does not reset
     * the other tabs, because no other fragment exists yet.
     */
    private fun showPetSoundTab() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        val transaction = supportFragmentManager.beginTransaction()
        // This adds petSoundFragment without checking, so it must run only once, after initContent
        // has created the fragment. A second call would add the same fragment again.
        transaction.add(R.id.frameLayout, petSoundFragment!!)
        transaction.commit()
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorAccent))
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_alarm_sel)
        findViewById<LinearLayout>(R.id.ll_three).isSelected = true
    }

    /**
     * Only fragments that were created are hidden. Each one is already attached, because it is
     * added in the same transaction that creates it.
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        if (diaryFragment != null) transaction.hide(diaryFragment!!)
        if (petSoundFragment != null) transaction.hide(petSoundFragment!!)
        if (calendarFragment != null) transaction.hide(calendarFragment!!)
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: a press at time t shows the toast and stores t. A second press at t+1500 has a
        // difference of 1500, which is not above 2000, so the exit dialog opens instead.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            // The activity finishes only through the dialog's callback. lastBackPressTime is not
            // reset here, so another press within the same window opens the dialog again.
            ScreenHelper.showExitDialog(this) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
