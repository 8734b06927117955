/*
 * A modal date picker built on CalendarView, with Gregorian and lunar tabs, a confirm button and a
 * close icon. onCreate sets up the window and then calls initViews, which binds views, seeds the
 * calendar from the constructor date and attaches one shared click handler. The handler switches
 * modes through the lunarMode flag, reports the chosen date to listener on confirm, and reports a
 * cancel on close.
 */
package app.picker.calendar.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.permission.ScreenHelper
import calendarview.CalendarView
import com.lxwd.translate.duoduo.R
import java.util.Calendar

/**
 * year, month and day hold the starting date, with month 1-based; syncDate overwrites them
 * whenever the calendar's date changes.
 */
class CalendarPickerDialog(
    private val activity: Activity,
    private var year: Int,
    private var month: Int,
    private var day: Int
) : Dialog(activity, R.style.SimpleDialog) {

    /**
     * onDateSelected gets a 1-based month; this class calls onCancel only from the close icon, not
     * when the dialog is cancelled by an outside touch or back press.
     */
    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
        fun onCancel()
    }

    var listener: OnDateSelectedListener? = null
    /**
     * Starts false, so the dialog opens in Gregorian mode and a first tap on the Gregorian tab
     * changes nothing.
     */
    private var lunarMode = false

    private var gregorianTab: TextView? = null
    private var lunarTab: TextView? = null
    private var calendarView: CalendarView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calendar_picker_dialog_layout)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // The window exists once setContentView has run; the theme's window background is replaced
        // with a transparent one.
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initViews()
    }

    /**
     * Must run after setContentView, because findViewById only searches the inflated content and
     * the non-null assertions below would throw otherwise.
     */
    fun initViews() {
        gregorianTab = findViewById(R.id.tv_gregorian)
        lunarTab = findViewById(R.id.tv_lunar)
        calendarView = findViewById(R.id.calendar_view)

        findViewById<View>(R.id.tv_gregorian)!!.setOnClickListener(ClickListener())
        findViewById<View>(R.id.tv_lunar)!!.setOnClickListener(ClickListener())
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(ClickListener())
        findViewById<View>(R.id.tv_confirm)!!.setOnClickListener(ClickListener())

        // The stored month is 1-based, Calendar expects a 0-based one
        var calendar = Calendar.getInstance()
        // For example, a stored month of 3 becomes Calendar.MONTH 2, which is March.
        calendar.set(year, month - 1, day)
        calendarView!!.init(calendar)

        // Keeps the stored fields in step with the date the user scrolls to.
        calendarView!!.setOnDateChangedListener { calendarData ->
            syncDate(calendarData)
        }

        val frameLayout: FrameLayout = findViewById(R.id.fl_a_container)
        ScreenHelper.showBanner(activity, frameLayout, 1)
    }

    private fun syncDate(calendarData: CalendarView.CalendarData) {
        val calendar = calendarData.calendar
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH 0 (January) becomes 1, matching the 1-based convention of the
        // constructor.
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DATE)
    }

    private inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_gregorian -> {
                    ScreenHelper.showInterstitial(activity) { }
                    // The flag check means a tap on the tab that is already active does not
                    // restyle the tabs or switch the view again.
                    if (lunarMode) {
                        lunarMode = false
                        gregorianTab!!.setTextColor(Color.parseColor("#FFFFFF"))
                        gregorianTab!!.setBackgroundResource(R.drawable.shape_cr12_solid_444444)
                        lunarTab!!.setTextColor(Color.parseColor("#999999"))
                        lunarTab!!.setBackgroundResource(0)
                        calendarView!!.toGregorianMode()
                    }
                }
                R.id.tv_lunar -> {
                    ScreenHelper.closeInterstitial(activity)
                    if (!lunarMode) {
                        lunarMode = true
                        gregorianTab!!.setTextColor(Color.parseColor("#999999"))
                        gregorianTab!!.setBackgroundResource(0)
                        lunarTab!!.setTextColor(Color.parseColor("#FFFFFF"))
                        lunarTab!!.setBackgroundResource(R.drawable.shape_cr12_solid_444444)
                        calendarView!!.toLunarMode()
                    }
                }
                // The date is read straight from the view rather than from the synced fields, then
                // converted to a 1-based month before it reaches the listener.
                R.id.tv_confirm -> {
                    val calendarData = calendarView!!.calendarData
                    val calendar = calendarData.calendar
                    val selectedYear = calendar.get(Calendar.YEAR)
                    val selectedMonth = calendar.get(Calendar.MONTH) + 1
                    val selectedDay = calendar.get(Calendar.DATE)
                    listener?.onDateSelected(selectedYear, selectedMonth, selectedDay)
                    dismiss()
                }
                // The listener is optional, so closing still dismisses the dialog when none is
                // set.
                R.id.iv_close -> {
                    listener?.onCancel()
                    dismiss()
                }
            }
        }
    }
}
