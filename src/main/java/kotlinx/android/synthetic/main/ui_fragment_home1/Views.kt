// What the synthetic-view import names (no compiler plugin in this build): the views of ui_fragment_home1.
package kotlinx.android.synthetic.main.ui_fragment_home1

import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.calendarview.library.core.base.module.view.CalendarView
import com.lxwd.translate.duoduo.R

/**
 * Each read looks up in the fragment's own view through requireView, so it throws
 * IllegalStateException before onCreateView has returned a view or after that view is destroyed.
 */
val Fragment.iv_ssj: TextView get() = requireView().findViewById(R.id.iv_ssj)
val Fragment.ly_wsj: TextView get() = requireView().findViewById(R.id.ly_wsj)
val Fragment.ly_sc: TextView get() = requireView().findViewById(R.id.ly_sc)
val Fragment.ly_cpsb: TextView get() = requireView().findViewById(R.id.ly_cpsb)
val Fragment.ly_dwsb: TextView get() = requireView().findViewById(R.id.ly_dwsb)
val Fragment.ly_gssb: TextView get() = requireView().findViewById(R.id.ly_gssb)
/**
 * Same ids as the calendar activity's properties, but searched only within this fragment's view.
 */
val Fragment.fl_a_container: FrameLayout get() = requireView().findViewById(R.id.fl_a_container)
val Fragment.rl_calendar_top: RelativeLayout get() = requireView().findViewById(R.id.rl_calendar_top)
val Fragment.calendarView: CalendarView get() = requireView().findViewById(R.id.calendarView)
/**
 * Each read repeats the lookup, and a view of another class than the declared one fails with
 * ClassCastException.
 */
val Fragment.iv_today: TextView get() = requireView().findViewById(R.id.iv_today)
val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
val Fragment.tv_lunarDay: TextView get() = requireView().findViewById(R.id.tv_lunarDay)
val Fragment.tv_attributes: TextView get() = requireView().findViewById(R.id.tv_attributes)
