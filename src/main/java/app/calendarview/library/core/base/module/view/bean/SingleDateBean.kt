package app.calendarview.library.core.base.module.view.bean

/** A chosen day of the month calendar: date is [year, month (1-based), day]. */
class SingleDateBean(val date: IntArray)
