/*
 * Month calendar built on ViewPager, with one page per month from January 1901 to December 2100;
 * position 0 is 1901.1, and positionOf and dateOf convert between positions and months.
 * MonthAdapter builds a page of a weekday header row plus a 6 by 7 grid, fills it through
 * fillMonth and records it in pages. Choosing a day, or calling toSpecifyDate, sets singleDate and
 * refills every live page so that only one cell stays highlighted. Dates are int arrays of year,
 * 1-based month and day, and equal arrays compare equal through contentEquals. setInitDate and
 * setSingleDate must run before init to shape the first view.
 */
package app.calendarview.library.core.base.module.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.calendarview.library.core.base.module.view.bean.SingleDateBean
import app.calendarview.library.core.base.module.view.utils.CalendarUtil
import app.calendarview.library.core.base.module.view.utils.LunarUtil
import java.util.Calendar
import java.util.GregorianCalendar

/** Month calendar: one page a month from 1901.1 to 2100.12, each day with its lunar day, one day chosen. */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    fun interface OnPagerChangeListener {
        /** date is [year, month] of the page now shown. */
        fun onPagerChanged(position: Int, date: IntArray)
    }

    fun interface OnSingleChooseListener {
        fun onSingleChoose(view: View, date: SingleDateBean)
    }

    /**
     * Read once when the view is built; today() and the today colour keep this day even after
     * midnight passes.
     */
    private val currentDate = CalendarUtil.getCurrentDate()
    private var initDate = currentDate
    private var singleDate = currentDate
    private var pagerChangeListener: OnPagerChangeListener? = null
    private var singleChooseListener: OnSingleChooseListener? = null
    /**
     * Maps pager position to page view for the pages the pager currently holds, so refills touch
     * only those.
     */
    private val pages = SparseArray<LinearLayout>()

    /** The month shown first, "2024.3". */
    fun setInitDate(date: String): CalendarView {
        // "2024.3" gives [2024, 3]; init reads the first two numbers, so this takes effect only
        // before init.
        initDate = CalendarUtil.strToArray(date)
        return this
    }

    /** The day chosen first, "2024.3.5". */
    fun setSingleDate(date: String): CalendarView {
        // Needs all three numbers, or no cell ever equals singleDate and nothing is highlighted.
        singleDate = CalendarUtil.strToArray(date)
        return this
    }

    fun init() {
        adapter = MonthAdapter()
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pagerChangeListener?.onPagerChanged(position, dateOf(position))
            }
        })
        // No smooth scroll, so the first page appears directly; 2024.3 gives position 1478.
        setCurrentItem(positionOf(initDate[0], initDate[1]), false)
    }

    /** Set after init(), the listener is told the page shown at once. */
    fun setOnPagerChangeListener(listener: OnPagerChangeListener) {
        pagerChangeListener = listener
        // A non-null adapter means init has run, so the page already shown is reported at once.
        if (adapter != null) listener.onPagerChanged(currentItem, dateOf(currentItem))
    }

    fun setOnSingleChooseListener(listener: OnSingleChooseListener) {
        singleChooseListener = listener
    }

    fun today() = toSpecifyDate(currentDate[0], currentDate[1], currentDate[2])

    /** Chooses the day and shows its month. */
    fun toSpecifyDate(year: Int, month: Int, day: Int) {
        singleDate = intArrayOf(year, month, day)
        // Refilling every live page clears the old highlight, which may sit on a different month.
        for (i in 0 until pages.size()) fillMonth(pages.valueAt(i), pages.keyAt(i))
        setCurrentItem(positionOf(year, month), false)
    }

    fun refresh() = (0 until pages.size()).forEach { fillMonth(pages.valueAt(it), pages.keyAt(it)) }

    fun lastMonth() {
        // Both month steps go through the currentItem setter and move one page, relative to the
        // page shown.
        currentItem -= 1
    }

    fun nextMonth() {
        currentItem += 1
    }

    /**
     * (2024 - 1901) * 12 + 3 - 1 = 1478.
     */
    private fun positionOf(year: Int, month: Int) = (year - FIRST_YEAR) * 12 + month - 1

    /**
     * The inverse of positionOf: 1478 / 12 = 123 gives 2024, and 1478 % 12 = 2 gives month 3.
     */
    private fun dateOf(position: Int) = intArrayOf(FIRST_YEAR + position / 12, position % 12 + 1)

    private fun fillMonth(page: LinearLayout, position: Int) {
        val (year, month) = dateOf(position)
        val calendar = GregorianCalendar(year, month - 1, 1)
        // DAY_OF_WEEK is 1 for Sunday, so columns start on Sunday, matching WEEK: a month starting
        // Friday (6) gets firstColumn 5.
        val firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (cellIndex in 0 until 42) {
            // Row index + 1 skips the header row at child 0; 42 cells give 6 rows of 7.
            val cell = (page.getChildAt(cellIndex / 7 + 1) as LinearLayout).getChildAt(cellIndex % 7) as TextView
            val day = cellIndex - firstColumn + 1
            // Cells before day 1 or after the last day are cleared in full, because a reused page
            // may still hold another month's text, background and listener.
            if (day < 1 || day > days) {
                cell.text = ""
                cell.background = null
                cell.setOnClickListener(null)
                continue
            }
            val date = intArrayOf(year, month, day)
            val lunar = LunarUtil.solarToLunarDate(year, month, day)
            // The first day of a lunar month shows the month name, e.g. "正月", instead of "初一".
            val lunarText = if (lunar[2] == 1) LunarUtil.monthName(lunar[1], lunar[3] == 1) else LunarUtil.dayName(lunar[2])
            val text = SpannableString("$day\n$lunarText")
            // Only the lunar line after the newline is shrunk, to 0.65 of the text size.
            text.setSpan(RelativeSizeSpan(0.65f), text.indexOf('\n'), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            cell.text = text
            val chosen = date.contentEquals(singleDate)
            cell.isSelected = chosen
            // The chosen day is white on the accent circle, today otherwise uses the accent
            // colour, and all other days are dark grey.
            cell.setTextColor(if (chosen) Color.WHITE else if (date.contentEquals(currentDate)) ACCENT else Color.DKGRAY)
            cell.background = if (chosen) GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(ACCENT) } else null
            // The lambda captures this cell's date array, so a tap chooses exactly that day,
            // refills every live page and then notifies.
            cell.setOnClickListener {
                singleDate = date
                for (i in 0 until pages.size()) fillMonth(pages.valueAt(i), pages.keyAt(i))
                singleChooseListener?.onSingleChoose(it, SingleDateBean(date))
            }
        }
    }

    private inner class MonthAdapter : PagerAdapter() {
        /**
         * (2100 - 1901 + 1) * 12 = 2400 pages, ending at the last year LunarUtil converts.
         */
        override fun getCount() = (LunarUtil.MAX_YEAR - FIRST_YEAR + 1) * 12

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LinearLayout(context)
            page.orientation = LinearLayout.VERTICAL
            for (row in 0..6) {
                val line = LinearLayout(context)
                for (column in 0..6) {
                    val cell = TextView(context)
                    cell.gravity = Gravity.CENTER
                    if (row == 0) cell.text = WEEK[column]
                    line.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
                }
                // The header row gets weight 0.6 against 1 for each day row.
                page.addView(line, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, if (row == 0) 0.6f else 1f))
            }
            // The page is filled before it is stored and added, so it never shows empty cells.
            fillMonth(page, position)
            pages.put(position, page)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
            // Dropping the position keeps later refills off detached pages.
            pages.remove(position)
        }
    }

    private companion object {
        const val FIRST_YEAR = 1901
        val ACCENT = Color.parseColor("#FF7A45")
        val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
