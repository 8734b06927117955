package app.common.util

import java.util.Calendar
import java.util.GregorianCalendar

object DayTextUtil {
    private val WEEK_DAYS = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /** The weekday of a date, month 1-based, e.g. "星期六". */
    fun getText(year: Int, month: Int, day: Int): String =
        WEEK_DAYS[GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK) - 1]
}
