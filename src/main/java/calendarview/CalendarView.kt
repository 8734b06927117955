package calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.calendarview.library.core.base.module.view.utils.LunarUtil
import java.util.Calendar
import java.util.GregorianCalendar

/** Year, month and day wheels in Gregorian or lunar mode; the date is kept as a Gregorian calendar. */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    class CalendarData(val calendar: Calendar)

    fun interface OnDateChangedListener {
        fun onDateChanged(calendarData: CalendarData)
    }

    private val yearPicker = NumberPicker(context)
    private val monthPicker = NumberPicker(context)
    private val dayPicker = NumberPicker(context)
    private var lunarMode = false
    private var lunarMonths = listOf<Pair<Int, Boolean>>()
    private var listener: OnDateChangedListener? = null
    var calendarData = CalendarData(Calendar.getInstance())
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        for (picker in arrayOf(yearPicker, monthPicker, dayPicker)) {
            picker.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            picker.setOnValueChangedListener { _, _, _ -> onPicked() }
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun init(calendar: Calendar) {
        calendarData = CalendarData(calendar.clone() as Calendar)
        showDate()
    }

    fun setOnDateChangedListener(listener: OnDateChangedListener) {
        this.listener = listener
    }

    fun toGregorianMode() {
        lunarMode = false
        showDate()
    }

    fun toLunarMode() {
        lunarMode = true
        showDate()
    }

    private fun showDate() {
        val calendar = calendarData.calendar
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DATE)
        if (lunarMode) {
            val lunar = LunarUtil.solarToLunarDate(year, month, day)
            val leap = lunar[3] == 1
            lunarMonths = (1..12).flatMap {
                if (it == LunarUtil.leapMonth(lunar[0])) listOf(it to false, it to true) else listOf(it to false)
            }
            yearPicker.show(LunarUtil.MIN_YEAR, LunarUtil.MAX_YEAR - 1, lunar[0]) { "${it}年" }
            monthPicker.show(0, lunarMonths.size - 1, lunarMonths.indexOf(lunar[1] to leap)) {
                LunarUtil.monthName(lunarMonths[it].first, lunarMonths[it].second)
            }
            dayPicker.show(1, LunarUtil.monthDays(lunar[0], lunar[1], leap), lunar[2]) { LunarUtil.dayName(it) }
        } else {
            yearPicker.show(LunarUtil.MIN_YEAR + 1, LunarUtil.MAX_YEAR, year) { "${it}年" }
            monthPicker.show(1, 12, month) { "${it}月" }
            dayPicker.show(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), day) { "${it}日" }
        }
    }

    // Reads the wheels; a day past the end of the month picked becomes its last day.
    private fun onPicked() {
        val year = yearPicker.value
        val date = if (lunarMode) {
            var (month, leap) = lunarMonths[monthPicker.value]
            if (leap && LunarUtil.leapMonth(year) != month) leap = false
            LunarUtil.lunarToSolar(year, month, minOf(dayPicker.value, LunarUtil.monthDays(year, month, leap)), leap)
        } else {
            val month = monthPicker.value
            intArrayOf(year, month, minOf(dayPicker.value, GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)))
        }
        calendarData = CalendarData(GregorianCalendar(date[0], date[1] - 1, date[2]))
        showDate()
        listener?.onDateChanged(calendarData)
    }

    private fun NumberPicker.show(min: Int, max: Int, value: Int, name: (Int) -> String) {
        displayedValues = null
        minValue = min
        maxValue = max
        displayedValues = Array(max - min + 1) { name(min + it) }
        this.value = value
    }
}
