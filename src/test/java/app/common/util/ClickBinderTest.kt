/*
 * Checks that ClickBinder drops a second tap made with no clock movement, after the clock is first
 * moved on a second, and accepts a tap 500 ms later.
 */
package app.common.util

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClickBinderTest {

    @Test
    fun secondTapWithinTheIntervalIsDropped() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        ClickBinder.bind(view) { clicks++ }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // The tap after 500 ms counts, so the drop interval is at most 500 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        view.performClick()
        assertEquals(2, clicks)
    }
}
