/*
 * Starts MainActivity the way the app does: SplashActivity is built, must start MainActivity and
 * finish, and MainActivity is built from that intent. tabs and shown filter the fragment manager
 * for the three tab fragments, so tests can assert which one alone is visible after each
 * bottom-bar click and that switching keeps just three. The back test checks the two-press exit,
 * where a first press toasts and a quick second press opens a ConfirmDialog whose confirm
 * finishes.
 */
package com.solviren.sfsmg

import android.os.Looper
import android.widget.TextView
import app.feature.home.adapter.PetSoundFragment
import app.picker.calendar.dialog.CalendarFragment
import app.ui.home.actions.HomeActionsFragment
import app.ui.dialog.ConfirmDialog
import com.lxwd.translate.duoduo.R
import com.lxwd.translate.duoduo.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startMain(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // Idling after setup lets transactions posted during creation complete before the tab
        // fragments are inspected.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
    }

    private fun MainActivity.tabs() = supportFragmentManager.fragments
        .filter { it is HomeActionsFragment || it is PetSoundFragment || it is CalendarFragment }

    /**
     * A tab counts as shown when added and not hidden, so switching is expected to hide and show
     * fragments rather than remove them.
     */
    private fun MainActivity.shown() = tabs().filter { it.isAdded && !it.isHidden }

    @Test
    fun startShowsTheSecondTabAndEachTabClickShowsItsFragment() {
        val main = startMain()
        // At start the pet sound tab is the only visible one, with ll_three selected.
        assertTrue(main.shown().single() is PetSoundFragment)
        assertTrue(main.findViewById<android.view.View>(R.id.ll_three).isSelected)

        main.findViewById<android.view.View>(R.id.ll_one).performClick()
        idle()
        assertTrue(main.shown().single() is HomeActionsFragment)
        assertFalse(main.findViewById<android.view.View>(R.id.ll_three).isSelected)

        main.findViewById<android.view.View>(R.id.ll_five).performClick()
        idle()
        assertTrue(main.shown().single() is CalendarFragment)

        main.findViewById<android.view.View>(R.id.ll_three).performClick()
        idle()
        assertTrue(main.shown().single() is PetSoundFragment)
        // After visiting every tab there are still exactly three tab fragments, so returning to a
        // tab reuses its fragment.
        assertEquals(3, main.tabs().size)
    }

    @Test
    fun backTwiceWithinTwoSecondsOpensTheExitDialogWhoseConfirmFinishes() {
        val main = startMain()
        // Moves the clock 5 seconds forward so the first press lands more than two seconds after
        // start and counts as a first press.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // The first press only toasts; no ConfirmDialog is showing yet.
        assertTrue(ShadowDialog.getLatestDialog() !is ConfirmDialog)
        // No clock advance before this press, so it falls within two seconds of the first.
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        dialog.findViewById<TextView>(R.id.tv_dialog_confirm).performClick()
        assertTrue(main.isFinishing)
    }
}
