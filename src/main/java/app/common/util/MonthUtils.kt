package app.common.util

import java.util.Calendar
import java.util.GregorianCalendar

object MonthUtils {
    /** The last day (the length) of a month, month 1-based. */
    fun getLastDay(year: Int, month: Int): Int =
        GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
}
