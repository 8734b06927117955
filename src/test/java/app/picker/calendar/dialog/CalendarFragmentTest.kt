/*
 * Hosts CalendarFragment in a Robolectric FragmentActivity and checks that its header views follow
 * the calendar. Paging a month must move the title and lunar-day text to a day in the new month,
 * and confirming a date in the picker dialog must fill the title, lunar day and attribute line.
 * Expected values for paging come from the same CalendarUtil, LunarUtil and MonthUtils helpers and
 * depend on today's date; the dialog case uses a fixed date with fixed strings.
 */
package app.picker.calendar.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.calendarview.library.core.base.module.view.utils.CalendarUtil
import app.calendarview.library.core.base.module.view.utils.LunarUtil
import app.common.util.MonthUtils
import calendarview.CalendarView
import com.lxwd.translate.duoduo.R
import kotlinx.android.synthetic.main.ui_fragment_home1.calendarView
import kotlinx.android.synthetic.main.ui_fragment_home1.tv_attributes
import kotlinx.android.synthetic.main.ui_fragment_home1.tv_lunarDay
import kotlinx.android.synthetic.main.ui_fragment_home1.tv_title
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest {

    private fun start(): CalendarFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CalendarFragment()
        // commitNow attaches the fragment synchronously, so the synthetic view accessors resolve
        // as soon as start returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun pagingBackSelectsTheLastDayAndForwardTheFirst() {
        val fragment = start()
        // today is read as [year, month, ...] with a 1-based month.
        val today = CalendarUtil.getCurrentDate()
        // Month arithmetic wraps the year: in January 2024 last is 2023-12 and next is 2024-02; in
        // December 2024 next is 2025-01.
        val last = if (today[1] == 1) intArrayOf(today[0] - 1, 12) else intArrayOf(today[0], today[1] - 1)
        val next = if (today[1] == 12) intArrayOf(today[0] + 1, 1) else intArrayOf(today[0], today[1] + 1)

        fragment.calendarView.lastMonth()
        assertEquals("${last[0]}年${last[1]}月", fragment.tv_title.text.toString())
        // Paging back is expected to select the last day of that month, e.g. day 29 for February
        // 2024, and the lunar text is the joined parts of that day's lunar date.
        val lastDay = LunarUtil.solarToLunar(last[0], last[1], MonthUtils.getLastDay(last[0], last[1]))
        assertEquals(lastDay.joinToString(""), fragment.tv_lunarDay.text.toString())

        // Two forward pages go from last month past the current month to next month; paging
        // forward selects day 1.
        fragment.calendarView.nextMonth()
        fragment.calendarView.nextMonth()
        assertEquals("${next[0]}年${next[1]}月", fragment.tv_title.text.toString())
        assertEquals(LunarUtil.solarToLunar(next[0], next[1], 1).joinToString(""), fragment.tv_lunarDay.text.toString())
    }

    @Test
    fun dialogConfirmSetsTheTitle() {
        val fragment = start()
        fragment.tv_title.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // GregorianCalendar months are 0-based, so 4 means May and the title reads 2020年5月.
        dialog.findViewById<CalendarView>(R.id.calendar_view).init(GregorianCalendar(2020, 4, 17))
        dialog.findViewById<View>(R.id.tv_confirm).performClick()

        assertEquals("2020年5月", fragment.tv_title.text.toString())
        // Fixed lunar day and attribute line for 17 May 2020, which fell on a Sunday.
        assertEquals("四月廿五", fragment.tv_lunarDay.text.toString())
        assertEquals("庚子年 辛巳月 庚申日 星期日", fragment.tv_attributes.text.toString())
    }
}
