/*
 * Shows a month calendar and, below it, the diary entries whose date array matches the chosen day.
 * initListeners sets the title, the calendar's start month and its chosen day from selectedDate,
 * then loads the list. Picking a day replaces selectedDate and reloads the list, while paging
 * months changes only the title. refreshDiaries filters the repository into diaries and hands that
 * same list to the adapter, so item positions index diaries directly. The activity passes itself
 * to DiaryHelper.openEditor as the status listener, so a status change reloads the list and
 * refreshes the calendar view.
 */
package com.solviren.sfsmg.diary.editor

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxwd.translate.duoduo.R
import app.permission.ScreenHelper
import app.common.util.ClickBinder
import app.common.util.PreferenceStore
import app.common.util.StatusBarHelper
import com.solviren.sfsmg.base.BaseActivity
import com.solviren.notes.diary.editor.adapter.DiaryAdapter
import com.solviren.notes.diary.editor.bean.DiaryEntity
import com.solviren.notes.diary.editor.listener.DiaryStatusListener
import app.calendarview.library.core.base.module.view.utils.CalendarUtil
import com.solviren.notes.diary.editor.util.DiaryRepository
import kotlinx.android.synthetic.main.activity_diary_calendar.*

class DiaryCalendarActivity : BaseActivity(), DiaryStatusListener {

    override fun getLayoutId(): Int = R.layout.activity_diary_calendar
    // Holds year, month and day at indices 0, 1 and 2, as the title and calendar strings read
    // them; replaced whenever a day is chosen.
    private var selectedDate: IntArray? = CalendarUtil.getCurrentDate()
    private var diaries: List<DiaryEntity>? = null
    private var adapter: DiaryAdapter? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The flag is written as true on every pause, not just the first one.
        PreferenceStore.put("isFirst", true)
    }

    private fun refreshDiaries() {
        val all = DiaryRepository.getAll()
        // contentEquals compares element values; two distinct arrays for the same day would fail a
        // reference comparison.
        diaries = all.filter { it.date.contentEquals(selectedDate!!) }
        if (diaries.isNullOrEmpty()) {
            adapter?.setEmptyView(R.layout.empty_diary_view)
            adapter?.setNewData(diaries as MutableList<DiaryEntity>)
        } else {
            rcv_diary.visibility = View.VISIBLE
            adapter?.setNewData(diaries as MutableList<DiaryEntity>)
        }
    }

    override fun onDiaryStatusChanged(status: String) {
        refreshDiaries()
        // Reloading the list alone would leave the calendar view in its earlier state.
        calendarView.refresh()
    }

    override fun initListeners() {
        tv_solar.text = "${selectedDate!![0]}年${selectedDate!![1]}月"
        // Both calendar strings join the parts with dots, so an array of 5, 3, 9 gives "5.3" here
        // and "5.3.9" on the next line.
        calendarView.setInitDate("${selectedDate!![0]}.${selectedDate!![1]}")
        calendarView.setSingleDate("${selectedDate!![0]}.${selectedDate!![1]}.${selectedDate!![2]}")

        calendarView.init()
        refreshDiaries()
        calendarView.setOnSingleChooseListener { view, day ->
            selectedDate = day.date
            refreshDiaries()
        }
        calendarView.setOnPagerChangeListener { position, dateArr ->
            Log.e("position", position.toString())
            // Only the title follows the page; selectedDate and the list keep the day chosen
            // before.
            tv_solar.text = "${dateArr!![0]}年${dateArr[1]}月"
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {

        StatusBarHelper.fitTopBar(this, rl_calendar_top)
        StatusBarHelper.setLightStatus(this, true)
        ScreenHelper.showBanner(this, fl_a_container)
        iv_back.setOnClickListener {
            finish()
        }

        ClickBinder.bind(iv_left, object : ClickBinder.OnClickListener {
            override fun onClick() {
                // Month switching does not wait for the permission callback
                ScreenHelper.showInterstitial(this@DiaryCalendarActivity) {}
                calendarView.lastMonth()
            }
        })
        ClickBinder.bind(iv_right, object : ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(this@DiaryCalendarActivity) {}
                calendarView.nextMonth()
            }
        })

        ClickBinder.bind(iv_add, object : ClickBinder.OnClickListener {
            override fun onClick() {
                // diaries holds only the chosen day's entries, so its size is that day's count; at
                // five or more a toast replaces the editor.
                if (diaries != null && diaries!!.size >= 5) {
                    Toast.makeText(this@DiaryCalendarActivity, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                } else {
                    // The editor opens only inside the interstitial callback, with a new entity
                    // dated selectedDate.
                    ScreenHelper.showInterstitial(this@DiaryCalendarActivity) {
                        DiaryHelper
                            .openEditor(this@DiaryCalendarActivity, DiaryEntity(date = selectedDate), this@DiaryCalendarActivity)
                    }
                }
            }
        })

        // Vertical scrolling is turned off for the list itself.
        rcv_diary.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        adapter = DiaryAdapter()
        rcv_diary.adapter = adapter
        // position indexes diaries because refreshDiaries gave the adapter that same list.
        adapter?.setOnItemClickListener { adapter, view, position ->
            ScreenHelper.showInterstitial(this) {
                DiaryHelper
                    .openEditor(this, diaries!![position], this)
            }

        }
    }
}
