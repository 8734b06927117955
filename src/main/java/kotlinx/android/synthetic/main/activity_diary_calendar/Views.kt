// What the synthetic-view import names (no compiler plugin in this build): the views of activity_diary_calendar.
package kotlinx.android.synthetic.main.activity_diary_calendar

import android.app.Activity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendarview.library.core.base.module.view.CalendarView
import com.lxwd.translate.duoduo.R

/**
 * Each property calls findViewById on every read; nothing is cached, so keep the result in a local
 * when it is used repeatedly.
 */
val Activity.rl_calendar_top: RelativeLayout get() = findViewById(R.id.rl_calendar_top)
val Activity.fl_a_container: FrameLayout get() = findViewById(R.id.fl_a_container)
/**
 * Read as TextView, so the view with this id must be a TextView or subclass, or the read fails
 * with ClassCastException.
 */
val Activity.iv_back: TextView get() = findViewById(R.id.iv_back)
val Activity.iv_left: TextView get() = findViewById(R.id.iv_left)
val Activity.iv_right: TextView get() = findViewById(R.id.iv_right)
val Activity.iv_add: TextView get() = findViewById(R.id.iv_add)
val Activity.tv_solar: TextView get() = findViewById(R.id.tv_solar)
/**
 * CalendarView here is the library class imported above, not android.widget.CalendarView.
 */
val Activity.calendarView: CalendarView get() = findViewById(R.id.calendarView)
val Activity.rcv_diary: RecyclerView get() = findViewById(R.id.rcv_diary)
