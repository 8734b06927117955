package app.lunar.core

import app.calendarview.library.core.base.module.view.utils.LunarUtil
import java.util.Calendar
import java.util.Date

/** Sexagenary (stem-branch) names of a day's lunar year, lunar month and the day itself. */
class LunarInfo private constructor(private val yearIndex: Int, private val monthIndex: Int, private val dayIndex: Int) {

    fun yearText() = cyclical(yearIndex)

    fun monthText() = cyclical(monthIndex)

    fun dayText() = cyclical(dayIndex)

    companion object {
        private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
        private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"

        fun fromDate(date: Date): LunarInfo {
            val calendar = Calendar.getInstance()
            calendar.time = date
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DATE)
            val lunar = LunarUtil.solarToLunarDate(year, month, day)
            // Lunar 1900 is 庚子 (36), its first month 戊寅 (14), and 1900.1.31 the day 甲辰 (40).
            return LunarInfo(
                (lunar[0] - 1900 + 36) % 60,
                ((lunar[0] - 1900) * 12 + lunar[1] - 1 + 14) % 60,
                ((LunarUtil.epochDay(year, month, day) - LunarUtil.epochDay(1900, 1, 31) + 40) % 60).toInt()
            )
        }

        private fun cyclical(index: Int) = "${STEMS[index % 10]}${BRANCHES[index % 12]}"
    }
}
