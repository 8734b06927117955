package app.calendarview.library.core.base.module.view.utils

import java.util.Calendar

object CalendarUtil {
    /** Today as [year, month (1-based), day]. */
    fun getCurrentDate(): IntArray {
        val calendar = Calendar.getInstance()
        return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))
    }

    /** Parses "2024.3" or "2024.3.5" into its numbers. */
    fun strToArray(text: String): IntArray = text.split(".").map { it.trim().toInt() }.toIntArray()
}
