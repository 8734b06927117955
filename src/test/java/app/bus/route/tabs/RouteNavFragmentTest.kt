/*
 * Robolectric tests of the route planner activity and the RouteNavFragment in its fl_3 container.
 * open builds the activity from an intent with a default start unless the caller passes startLat,
 * adds the caller's extras and idles the main looper. The tests then pick an end from search tips,
 * swap the ends or press the plan button. They check the tabs, the toasts, the search history, the
 * fragment's city and end fields, and the detail activity started with a bus plan. One test sets
 * the amap.location system property, and clearClocation removes it after each test.
 */
package app.bus.route.tabs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxwd.translate.duoduo.R
import app.bus.route.tabs.history.SearchHistory
import com.solviren.sfsmg.route.RouteDetailActivity
import com.solviren.sfsmg.route.RouteNavActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RouteNavFragmentTest {

    @After
    fun clearLocation() {
        System.clearProperty("amap.location")
    }

    private fun open(vararg extras: Pair<String, Any>): RouteNavActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RouteNavActivity::class.java)
        // A caller that passes startLat takes over the whole start; the city test passes startLat
        // 0.0 with no longitude or name.
        if (extras.none { it.first == "startLat" }) {
            intent.putExtra("startLat", 39.908722).putExtra("startLon", 116.397499).putExtra("startName", "天安门")
        }
        // Double values go in as Double extras and anything else is cast to Int, so a value of
        // another type would throw ClassCastException.
        extras.forEach { (key, value) -> if (value is Double) intent.putExtra(key, value) else intent.putExtra(key, value as Int) }
        val activity = Robolectric.buildActivity(RouteNavActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun endPickedFromTipsGetsDriveRouteWithItsTabs() {
        val activity = open()
        activity.findViewById<TextView>(R.id.jybm_hwsb).performClick()
        activity.findViewById<EditText>(R.id.opfi_nqnwji_khuynmg).setText("北京西站")
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.hkbzhmb_boobpu)
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("北京西站", activity.findViewById<TextView>(R.id.jybm_hwsb).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.zibdqj_fcoe_aajeqk).visibility)
        for (tab in listOf(R.id.nirpe_mnse_zlefp, R.id.czvwmmz_mktfrv, R.id.cclfuc_ppny_kxgbrnl)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(tab).visibility)
        }
        assertTrue(activity.findViewById<View>(R.id.nirpe_mnse_zlefp).isSelected)
        // The drive tab is selected by default, and its time text ends with the minutes unit.
        assertTrue(activity.findViewById<TextView>(R.id.jvcwrem_rvuleqb).text.endsWith("分钟"))
        // Picking a tip also records it as the only search history entry, with its POI id kept as
        // endPoi.
        assertEquals("北京西站", SearchHistory.poiItems().single().title)
        assertEquals("B000A83C36", fragment(activity).endPoi)
    }

    private fun fragment(activity: RouteNavActivity) = activity.supportFragmentManager.findFragmentById(R.id.fl_3) as RouteNavFragment

    @Test
    fun busQueryCitiesFollowTheLocatedStartAndTheSwap() {
        System.setProperty("amap.location", "31.240018,121.490317")
        // With startLat 0.0 and only end coordinates, the fragment is expected to take its current
        // city from the located position in the property.
        val fragment = fragment(open("startLat" to 0.0, "endLat" to 39.894914, "endLon" to 116.322062))
        assertEquals("上海", fragment.currentCity)

        // The clock is moved on one second before the swap tap, as ClickBinderTest does before its
        // first accepted tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        fragment.requireView().findViewById<View>(R.id.orqzr_jlhy_vvtl).performClick()
        assertEquals("上海", fragment.endCity)
        // After the swap, the end city is the old start's city and the current city is cleared to
        // an empty string.
        assertEquals("", fragment.currentCity)
    }

    @Test
    fun swapWithoutEndShowsToast() {
        val activity = open()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.orqzr_jlhy_vvtl).performClick()
        assertEquals("终点未设置", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun busPlanOpensDetailWithItsSteps() {
        // With both ends set and navigationType 4, the bus tab is expected to be shown and a bus
        // plan to be ready for the plan button.
        val activity = open("endLat" to 39.894914, "endLon" to 116.322062, "navigationType" to 4)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).visibility)
        activity.findViewById<View>(R.id.grwxll_qkawngc).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RouteDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(RouteDetailActivity::class.java, started).setup().get()
        val steps = detail.findViewById<ListView>(R.id.vcuu)
        // The detail list is expected to hold two steps, and the first one begins with the ride
        // wording.
        assertEquals(2, steps.adapter.count)
        val first = steps.adapter.getView(0, null, steps).findViewById<TextView>(R.id.tv_step_bus).text
        assertTrue(first.startsWith("乘坐"))
    }

    @Test
    fun swappedEndsDropTheOldBusPlanUntilTheNewOneArrives() {
        val activity = open("endLat" to 39.894914, "endLon" to 116.322062, "navigationType" to 4)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.orqzr_jlhy_vvtl).performClick()
        activity.findViewById<View>(R.id.grwxll_qkawngc).performClick()

        // After a swap the old plan is dropped, so the plan button starts no activity and shows a
        // toast until a new plan arrives.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("请先计算路线", ShadowToast.getTextOfLatestToast())
    }
}
