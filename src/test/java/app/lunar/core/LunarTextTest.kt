/*
 * Checks lunar calendar conversions against fixed dates. LunarUtil.solarToLunar returns text parts
 * that are joined into month and day names, leap months included. LunarInfo gives the stem-branch
 * texts of a date, and lunarToSolar maps a lunar date back.
 */
package app.lunar.core

import app.calendarview.library.core.base.module.view.utils.LunarUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.GregorianCalendar

class LunarTextTest {

    @Test
    fun lunarTextOfKnownDates() {
        assertEquals("正月初一", LunarUtil.solarToLunar(2024, 2, 10).joinToString(""))
        assertEquals("闰二月初一", LunarUtil.solarToLunar(2023, 3, 22).joinToString(""))
        assertEquals("闰六月初一", LunarUtil.solarToLunar(1987, 7, 26).joinToString(""))
        assertEquals("八月初十", LunarUtil.solarToLunar(1949, 10, 1).joinToString(""))
        // GregorianCalendar months start at 0, so 9 is October, which is the same date as the last
        // solarToLunar call.
        val info = LunarInfo.fromDate(GregorianCalendar(1949, 9, 1).time)
        assertEquals("己丑 癸酉 甲子", "${info.yearText()} ${info.monthText()} ${info.dayText()}")
    }

    @Test
    fun lunarDateBackToSolarTakesTheLeapMonth() {
        // The leap flag chooses between the two months numbered 2 in 2023: true gives March 22 and
        // false gives February 20.
        assertArrayEquals(intArrayOf(2023, 3, 22), LunarUtil.lunarToSolar(2023, 2, 1, true))
        assertArrayEquals(intArrayOf(2023, 2, 20), LunarUtil.lunarToSolar(2023, 2, 1, false))
    }
}
