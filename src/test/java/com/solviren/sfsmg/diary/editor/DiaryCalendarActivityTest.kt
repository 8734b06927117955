/*
 * Robolectric tests for the diary calendar and its editor, DiaryHelper. A tap on the add button or
 * on a listed row starts the editor, and each test builds that editor from the very intent the
 * calendar started. After acting on the editor, a test checks both DiaryRepository and the
 * calendar's rows. The weather picker, and the save button on an existing entry, open list
 * dialogs, and tests pick from them by position.
 */
package com.solviren.sfsmg.diary.editor

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.calendarview.library.core.base.module.view.utils.CalendarUtil
import com.lxwd.translate.duoduo.R
import com.solviren.notes.diary.editor.bean.DiaryEntity
import com.solviren.notes.diary.editor.util.DiaryRepository
import kotlinx.android.synthetic.main.activity_diary_calendar.iv_add
import kotlinx.android.synthetic.main.activity_diary_calendar.rcv_diary
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiaryCalendarActivityTest {

    /**
     * Today's date in the form entries store it, an array compared element by element with
     * saved.date.
     */
    private val today = CalendarUtil.getCurrentDate()

    private fun start() = Robolectric.buildActivity(DiaryCalendarActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** iv_add drops taps within 500 ms of its last one. */
    private fun tapAdd(calendar: DiaryCalendarActivity) {
        // Moves the system clock a second on, so even taps in direct succession fall outside that
        // window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        calendar.iv_add.performClick()
    }

    private fun editorFrom(calendar: DiaryCalendarActivity): DiaryHelper {
        val intent = shadowOf(calendar).nextStartedActivity
        assertEquals(DiaryHelper::class.java.name, intent.component?.className)
        // Built from the started intent, so the editor gets whatever extras the calendar put into
        // it.
        return Robolectric.buildActivity(DiaryHelper::class.java, intent).setup().get()
    }

    private fun rowTitles(calendar: DiaryCalendarActivity): List<String> {
        // Runs posted work first, so list changes made after the editor closed are laid out. Rows
        // without a tv_title view are left out.
        idle()
        val list = calendar.rcv_diary
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
    }

    private fun chooseFromMenu(index: Int) {
        // Positions as these tests use them: 0 in the weather menu gives the weather expected as
        // "晴". In the menu that save opens for an existing entry, 0 is edit and 1 is delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
    }

    @Test
    fun aWrittenEntryIsListedUnderItsDay() {
        val calendar = start()
        assertTrue(rowTitles(calendar).isEmpty())
        tapAdd(calendar)
        val editor = editorFrom(calendar)
        editor.findViewById<EditText>(R.id.et_title).setText("散步")
        editor.findViewById<View>(R.id.ll_select_weather).performClick()
        chooseFromMenu(0)
        editor.findViewById<View>(R.id.iv_save).performClick()

        assertTrue(editor.isFinishing)
        assertEquals(listOf("散步"), rowTitles(calendar))
        val saved = DiaryRepository.getAll().single()
        assertArrayEquals(today, saved.date)
        assertEquals("晴", saved.weather?.name)
    }

    @Test
    fun theSixthEntryOfADayIsRefused() {
        // Saved before start, so the calendar begins with five entries for today and the add tap
        // is the sixth.
        repeat(5) { DiaryRepository.save(DiaryEntity(date = today, title = "t$it")) }
        val calendar = start()
        tapAdd(calendar)

        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(calendar).nextStartedActivity)
    }

    @Test
    fun deleteRemovesTheEntry() {
        DiaryRepository.save(DiaryEntity(date = today, title = "旧"))
        val calendar = start()
        idle()
        calendar.rcv_diary.getChildAt(0).performClick()
        val editor = editorFrom(calendar)
        // For an existing entry, this first press opens the menu picked from below rather than
        // saving.
        editor.findViewById<View>(R.id.iv_save).performClick()
        chooseFromMenu(1)

        assertTrue(editor.isFinishing)
        assertTrue(DiaryRepository.getAll().isEmpty())
        assertTrue(rowTitles(calendar).isEmpty())
    }

    @Test
    fun editKeepsTheDate() {
        DiaryRepository.save(DiaryEntity(date = today, title = "旧"))
        val calendar = start()
        idle()
        calendar.rcv_diary.getChildAt(0).performClick()
        val editor = editorFrom(calendar)
        val title = editor.findViewById<EditText>(R.id.et_title)
        editor.findViewById<View>(R.id.iv_save).performClick()
        // Choosing edit unlocks the fields, and the second save press then stores the change on
        // the same entry.
        chooseFromMenu(0)
        assertTrue(title.isEnabled)
        title.setText("新")
        editor.findViewById<View>(R.id.iv_save).performClick()

        val saved = DiaryRepository.getAll().single()
        assertEquals("新", saved.title)
        assertArrayEquals(today, saved.date)
        assertEquals(listOf("新"), rowTitles(calendar))
    }
}
