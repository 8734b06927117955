/*
 * Converts between Gregorian and Chinese lunar dates by counting days from BASE_DAY through
 * per-year lengths read from LUNAR_INFO. epochDay turns a Gregorian date into a UTC day number.
 * solarToLunarDate then takes away whole lunar years and months, with a leap month counted right
 * after its ordinary month, and lunarToSolar adds the same lengths back. monthName and dayName
 * turn the numbers into Chinese labels. Table reads index by year - MIN_YEAR, so a year outside
 * 1900 to 2100 throws ArrayIndexOutOfBoundsException.
 */
package app.calendarview.library.core.base.module.view.utils

import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Solar/lunar conversion from the lunar year table 1900-2100: bits 15..4 tell months 1..12 big (30 days)
 * or small (29), bits 3..0 the leap month (0 none), bit 16 a big leap month. Lunar 1900.1.1 is 1900.1.31.
 */
object LunarUtil {
    const val MIN_YEAR = 1900
    const val MAX_YEAR = 2100

    /**
     * Holds one entry per lunar year from MIN_YEAR, 201 in all, and is read only through the masks
     * in leapMonth, leapDays and monthDays.
     */
    private val LUNAR_INFO = intArrayOf(
        0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
        0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
        0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
        0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
        0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
        0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
        0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
        0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
        0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
        0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
        0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
        0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
        0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
        0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
        0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
        0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
        0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
        0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
        0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
        0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
        0x0d520
    )
    private val MONTH_NAMES = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DAY_TENS = arrayOf("初", "十", "廿", "三")
    /**
     * Indexed by day % 10; dayName handles 10, 20 and 30 itself.
     */
    private val DAY_UNITS = arrayOf("十", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    /**
     * Computed once when the object initialises, and both conversions count their day offsets from
     * it.
     */
    private val BASE_DAY = epochDay(1900, 1, 31)

    /** Days since 1970-01-01 of a Gregorian date (month 1-based). */
    fun epochDay(year: Int, month: Int, day: Int): Long {
        // In UTC there is no daylight-saving shift, and clear() zeroes the time fields, so every
        // date is an exact multiple of a day in milliseconds.
        val calendar = GregorianCalendar(TimeZone.getTimeZone("UTC"))
        calendar.clear()
        calendar.set(year, month - 1, day)
        // 1970-01-02 gives 86400000 / 86400000 = 1; dates before 1970 give negative exact
        // multiples, so the division stays exact.
        return calendar.timeInMillis / 86400000L
    }

    /** The leap month of a lunar year, 0 when it has none. */
    fun leapMonth(year: Int): Int = LUNAR_INFO[year - MIN_YEAR] and 0xf

    /**
     * The leap month's length comes from a separate bit, and a year without a leap month adds 0
     * days.
     */
    fun leapDays(year: Int): Int =
        if (leapMonth(year) == 0) 0 else if (LUNAR_INFO[year - MIN_YEAR] and 0x10000 != 0) 30 else 29

    /**
     * The mask for month 1 is 0x10000 shr 1 = 0x8000 (bit 15), and for month 12 it is 0x10000 shr
     * 12 = 0x10 (bit 4).
     */
    fun monthDays(year: Int, month: Int): Int =
        if (LUNAR_INFO[year - MIN_YEAR] and (0x10000 shr month) != 0) 30 else 29

    /** Days of a lunar month, the leap one when leap is set. */
    fun monthDays(year: Int, month: Int, leap: Boolean): Int = if (leap) leapDays(year) else monthDays(year, month)

    /**
     * Twelve ordinary months plus the leap month's days, if the year has one.
     */
    private fun yearDays(year: Int): Int = (1..12).sumOf { monthDays(year, it) } + leapDays(year)

    /** Gregorian date to lunar [year, month, day, leap (1 or 0)]. */
    fun solarToLunarDate(year: Int, month: Int, day: Int): IntArray {
        // Day 0 is lunar 1900.1.1, so the offset counts days into the lunar calendar.
        var offset = (epochDay(year, month, day) - BASE_DAY).toInt()
        var lunarYear = MIN_YEAR
        // The MAX_YEAR guard stops at 2100, so any remaining offset is spread over that year's
        // months.
        while (lunarYear < MAX_YEAR && offset >= yearDays(lunarYear)) offset -= yearDays(lunarYear++)
        val leap = leapMonth(lunarYear)
        var lunarMonth = 1
        var isLeap = false
        while (true) {
            val days = monthDays(lunarYear, lunarMonth, isLeap)
            if (offset < days) break
            offset -= days
            // After the ordinary month that equals the leap month, the next pass counts the leap
            // month and then moves on: with leap month 4 the order is 1, 2, 3, 4, leap 4, 5.
            if (!isLeap && lunarMonth == leap) isLeap = true else { isLeap = false; lunarMonth++ }
        }
        // offset + 1 because day 1 of a month is offset 0.
        return intArrayOf(lunarYear, lunarMonth, offset + 1, if (isLeap) 1 else 0)
    }

    /** Lunar date (leap set for the leap month) to Gregorian [year, month, day]. */
    fun lunarToSolar(year: Int, month: Int, day: Int, leap: Boolean): IntArray {
        // Sums the lengths of every whole lunar year before the target year.
        var offset = (MIN_YEAR until year).sumOf { yearDays(it) }.toLong()
        val leapMonth = leapMonth(year)
        // A leap month that falls before the target month adds its days right after its ordinary
        // month.
        for (m in 1 until month) offset += monthDays(year, m) + if (m == leapMonth) leapDays(year) else 0
        // A leap month follows its ordinary month, so reaching it also means skipping that
        // ordinary month.
        if (leap) offset += monthDays(year, month)
        val calendar = GregorianCalendar(TimeZone.getTimeZone("UTC"))
        // Converts the total day count back to UTC milliseconds, with day - 1 because day 1 adds
        // nothing.
        calendar.timeInMillis = (BASE_DAY + offset + day - 1) * 86400000L
        return intArrayOf(calendar.get(GregorianCalendar.YEAR), calendar.get(GregorianCalendar.MONTH) + 1,
            calendar.get(GregorianCalendar.DATE))
    }

    /**
     * monthName(11, false) gives "冬月", and with leap set it gives "闰冬月".
     */
    fun monthName(month: Int, leap: Boolean): String = (if (leap) "闰" else "") + MONTH_NAMES[month - 1] + "月"

    /**
     * 5 gives "初五", 15 gives "十五" and 21 gives "廿一", while 10, 20 and 30 are written out because
     * their units digit is 0.
     */
    fun dayName(day: Int): String = when (day) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> DAY_TENS[day / 10] + DAY_UNITS[day % 10]
    }

    /** Lunar month and day names of a Gregorian date, e.g. ["正月", "初一"]. */
    fun solarToLunar(year: Int, month: Int, day: Int): Array<String> {
        val lunar = solarToLunarDate(year, month, day)
        return arrayOf(monthName(lunar[1], lunar[3] == 1), dayName(lunar[2]))
    }
}
