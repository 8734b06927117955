/*
 * Drives a home-screen month calendar. It also binds shortcut buttons that open other activities.
 * The calendar is set up once in initCalendar, and every change of selection then goes through
 * setDate, which updates the title, the lunar detail text and the back-to-today button. Pager
 * swipes, taps on a single day, the today button and the picker dialog all move the calendar view
 * first and then call setDate. The isDialogShowing flag is set before the picker opens and cleared
 * only in onDismiss. While it is set, onPagerChanged ignores swipes and does not update
 * lastPagerPosition.
 */
package app.picker.calendar.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import app.calendarview.library.core.base.module.view.bean.SingleDateBean
import app.calendarview.library.core.base.module.view.utils.CalendarUtil
import app.calendarview.library.core.base.module.view.utils.LunarUtil
import app.common.util.ClickBinder
import app.common.util.DateUtils
import app.common.util.DayTextUtil
import app.common.util.MonthUtils
import app.common.util.PreferenceStore
import app.common.util.StatusBarHelper
import app.lunar.core.LunarInfo
import app.permission.ScreenHelper
import app.feature.home.fragment.BaseHomeFragment
import com.lxwd.translate.duoduo.R
import com.solviren.camera.CameraActivity
import com.solviren.sfsmg.caeklrsg.MeasureMapActivity
import com.solviren.sfsmg.diary.editor.DiaryCalendarActivity
import kotlinx.android.synthetic.main.ui_fragment_home1.*
import navigation.support.util.internal.ActivityLauncher

class CalendarFragment : BaseHomeFragment(), DialogInterface.OnDismissListener {

    /**
     * Guards initCalendar, which runs from both initView and onHiddenChanged, so that listeners
     * and the initial date are applied only once per instance.
     */
    private var isCalendarInited = false
    private var isDialogShowing = false
    /**
     * Starts at -1, so the first pager callback at any position of 0 or more counts as a forward
     * move.
     */
    private var lastPagerPosition = -1
    private var datePickerDialog: CalendarPickerDialog? = null

    /**
     * year, month and day hold the last date passed to setDate and stay 0 until the first call;
     * showDialog seeds the picker from them.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    /**
     * Read as [year, month, day] and captured when the fragment is created, so it does not move
     * past midnight while the instance lives.
     */
    private var currentDate = CalendarUtil.getCurrentDate()

    override fun getLayoutId(): Int {
        return R.layout.ui_fragment_home1
    }

    override fun initData() {
    }

    override fun initView() {
        // Arms the one-time banner that onResume shows and then clears; each run of initView arms
        // it again.
        PreferenceStore.put("isFirst4", true)
        ClickBinder.bind(iv_ssj, object : ClickBinder.OnClickListener {
            override fun onClick() {
                startActivity(Intent(requireActivity(), DiaryCalendarActivity::class.java))
            }
        })

        ClickBinder.bind(ly_wsj, object : ClickBinder.OnClickListener {
            override fun onClick() {
                startActivity(Intent(requireActivity(), MeasureMapActivity::class.java))
            }
        })

        ClickBinder.bind(ly_sc, object : ClickBinder.OnClickListener {
            override fun onClick() {
                startActivity(Intent(requireActivity(), MeasureMapActivity::class.java))
            }
        })

        ClickBinder.bind(ly_cpsb, object : ClickBinder.OnClickListener {
            override fun onClick() {
                ActivityLauncher.start(
                    requireActivity(), CameraActivity::class.java, "contentType" to 55
                )
            }
        })

        ClickBinder.bind(ly_dwsb, object : ClickBinder.OnClickListener {
            override fun onClick() {
                ActivityLauncher.start(
                    requireActivity(), CameraActivity::class.java, "contentType" to 44
                )
            }
        })

        ClickBinder.bind(ly_gssb, object : ClickBinder.OnClickListener {
            override fun onClick() {
                ActivityLauncher.start(
                    requireActivity(), CameraActivity::class.java, "contentType" to 33
                )
            }
        })

        initCalendar()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the banner is shown, so later resumes skip it until initView
        // sets the flag again.
        if (PreferenceStore.getBoolean("isFirst4")) {
            PreferenceStore.put("isFirst4", false)
            ScreenHelper.showBanner(requireActivity(), fl_a_container)
        }
    }

    private fun onPagerChanged(position: Int, date: IntArray) {
        Log.e("position", position.toString())
        // Returns before lastPagerPosition is stored, so a page change made while the dialog is
        // open is compared later against the position from before the dialog opened.
        if (isDialogShowing) return
        // date holds the page's year and month. For example, moving from position 4 to 3 counts as
        // "past" and selects the month's last day, while 4 to 5 selects the first day; an equal
        // position does nothing.
        when {
            position < lastPagerPosition -> {
                navigateToDate(date[0], date[1], "past")

            }

            position > lastPagerPosition -> {
                navigateToDate(date[0], date[1], "future")

            }
        }
        lastPagerPosition = position
    }

    // Selects today in the current month, the last day when paging back, the first day when paging forward.
    private fun navigateToDate(year: Int, month: Int, action: String) {
        when {
            // Today's month always wins over the paging direction, so swiping back into the
            // current month selects today, not its last day.
            currentDate[0] == year && currentDate[1] == month -> {
                calendarView.today()
                setDate(currentDate[0], currentDate[1], currentDate[2])
            }

            action == "past" -> {
                calendarView.toSpecifyDate(
                    year, month, MonthUtils.getLastDay(year, month)
                )
                setDate(year, month, MonthUtils.getLastDay(year, month))
            }

            action == "future" -> {
                calendarView.toSpecifyDate(year, month, 1)
                setDate(year, month, 1)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initCalendar() {
        if (isCalendarInited) return
        isCalendarInited = true
        StatusBarHelper.fitTopBar(requireActivity(), rl_calendar_top)
        StatusBarHelper.setLightStatus(requireActivity(), true)

        calendarView.run {
            // The library takes dates as dot-separated strings, "year.month" for the page shown
            // first and "year.month.day" for the preselected day.
            setInitDate("${currentDate[0]}.${currentDate[1]}").setSingleDate(
                "${currentDate[0]}.${currentDate[1]}.${currentDate[2]}"
            ).init()
            setOnPagerChangeListener { position, date -> onPagerChanged(position, date) }
            setOnSingleChooseListener { view, data -> handleSingleChoose(view, data) }
        }

        iv_today.setOnClickListener {
            calendarView.today()
            setDate(currentDate[0], currentDate[1], currentDate[2])
        }

        tv_title.setOnClickListener {
            showDialogSafely()
        }

        // Applies the title, the detail text and the today-button state for today on first
        // display.
        setDate(currentDate[0], currentDate[1], currentDate[2])
    }

    private fun handleSingleChoose(view: View?, data: SingleDateBean?) {
        // The jump runs only in the interstitial callback, so nothing changes until that callback
        // fires. data is assumed non-null and holds [year, month, day].
        ScreenHelper.showInterstitial(requireActivity()) {
            calendarView.toSpecifyDate(data!!.date[0], data.date[1], data.date[2])
            setDate(data.date[0], data.date[1], data.date[2])
        }
    }

    private fun showDialogSafely() {
        ScreenHelper.showInterstitial(requireActivity()) {
            // Set inside the callback, right before the dialog opens, so swipes are ignored only
            // while the picker can actually be up.
            isDialogShowing = true
            showDialog()
        }
    }

    private fun showDialog() {
        // Opens on the currently selected date, not on today.
        datePickerDialog = CalendarPickerDialog(
            activity!!, year, month, day
        ).apply {
            listener = (object : CalendarPickerDialog.OnDateSelectedListener {
                override fun onDateSelected(year: Int, month: Int, day: Int) {
                    ScreenHelper.loadInterstitial(requireActivity())
                    this@CalendarFragment.calendarView.toSpecifyDate(year, month, day)
                    setDate(year, month, day)
                }

                // Cancelling resets both the view and the fields to today, not to the date held
                // before the dialog opened.
                override fun onCancel() {
                    ScreenHelper.loadInterstitial(requireActivity())
                    this@CalendarFragment.calendarView.today()
                    setDate(currentDate[0], currentDate[1], currentDate[2])
                }
            })
            setOnDismissListener(this@CalendarFragment)
            show()
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        isDialogShowing = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initCalendar()
        }
    }

    private fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        // The button shows if any of year, month or day differs from today; for example, picking
        // day 1 of the current month while today is day 14 shows it.
        if (currentDate[0] != this.year || currentDate[1] != this.month || currentDate[2] != this.day) {
            iv_today.visibility = View.VISIBLE
        } else {
            iv_today.visibility = View.GONE
        }

        // Stops here if the title view is gone, so the detail texts are not updated either.
        tv_title ?: return

        tv_title.text = "${year}年${month}月"
        updateDetailText()
    }

    private fun updateDetailText() {
        // Uses the fields set just before this call, so it must run after setDate has stored them.
        val calendar = LunarUtil.solarToLunar(year, month, day)
        tv_lunarDay ?: return
        // Joins the first two entries of the lunar conversion into one string.
        tv_lunarDay.text = "${calendar[0]}${calendar[1]}"

        val cal = LunarInfo.fromDate(
            DateUtils.parse(
                "${year}-${month}-${day}", "yyyy-MM-dd"
            )
        )
        // Builds one line from LunarInfo's year, month and day texts, followed by DayTextUtil's
        // text for the same solar date.
        tv_attributes.text =
            "${cal.yearText()}年 ${cal.monthText()}月 ${cal.dayText()}日 ${DayTextUtil.getText(year, month, day)}"
    }
}
