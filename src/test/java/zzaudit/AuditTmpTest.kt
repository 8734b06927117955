package zzaudit

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AmapRouteActivity
import com.amap.api.navi.R as NR
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.route.RouteNavActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuditTmpTest {
    private fun idle(s: Long = 0) { if (s > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s)) else shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun fullFlow() {
        val orig = System.err
        System.setErr(object : java.io.PrintStream(orig, true) {
            override fun println(x: String?) { super.println(x); if (x != null && x.contains("Invalid ID")) Thread.currentThread().stackTrace.drop(2).take(40).forEach { super.println("   STK " + it) } }
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), RouteNavActivity::class.java)
            .putExtra("startLat", 39.908722).putExtra("startLon", 116.397499).putExtra("startName", "天安门")
            .putExtra("endLat", 39.894914).putExtra("endLon", 116.322062).putExtra("endName", "北京西站")
        val ctl = Robolectric.buildActivity(RouteNavActivity::class.java, intent).setup()
        val act = ctl.get()
        idle()
        System.err.println("AUDIT tabs vis=" + act.findViewById<View>(R.id.zibdqj_fcoe_aajeqk).visibility + " t1=" + act.findViewById<TextView>(R.id.jvcwrem_rvuleqb).text)
        // swap
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        act.findViewById<View>(R.id.orqzr_jlhy_vvtl).performClick(); idle()
        System.err.println("AUDIT after swap start=" + act.findViewById<TextView>(R.id.zhyss_ecumtwy_cptcm).text + " end=" + act.findViewById<TextView>(R.id.jybm_hwsb).text + " toast=" + ShadowToast.getTextOfLatestToast())
        // modes
        for (id in listOf(R.id.icon_walk, R.id.icon_car, R.id.icon_bus, R.id.ldgj_obyy)) {
            act.findViewById<View>(id).performClick(); idle()
            System.err.println("AUDIT mode " + act.resources.getResourceEntryName(id) + " tabs=" + act.findViewById<View>(R.id.zibdqj_fcoe_aajeqk).visibility +
                " v=" + listOf(R.id.nirpe_mnse_zlefp, R.id.czvwmmz_mktfrv, R.id.cclfuc_ppny_kxgbrnl).map { act.findViewById<View>(it).visibility } + " toast=" + ShadowToast.getTextOfLatestToast())
        }
        // tab 2
        act.findViewById<View>(R.id.czvwmmz_mktfrv).performClick(); idle()
        System.err.println("AUDIT tab2 sel=" + act.findViewById<View>(R.id.czvwmmz_mktfrv).isSelected)
        // start navigation
        act.findViewById<View>(R.id.grwxll_qkawngc).performClick(); idle()
        val started = shadowOf(act).nextStartedActivity
        System.err.println("AUDIT started=" + started?.component)
        ctl.pause().stop()
        val pctl = Robolectric.buildActivity(AmapRouteActivity::class.java, started).setup()
        val page = pctl.get()
        idle(3)
        System.err.println("AUDIT dist=" + page.findViewById<TextView>(NR.id.remaining_distance_portrait).text + " time=" + page.findViewById<TextView>(NR.id.remaining_time_portrait).text + " eta=" + page.findViewById<TextView>(NR.id.expect_date_portrait).text + " road=" + page.findViewById<TextView>(NR.id.navi_sdk_lbs_road_name).text)
        val navi = AMapNavi.getInstance(page)
        fun click(id: Int) { System.err.println("AUDIT click " + page.resources.getResourceEntryName(id)); page.findViewById<View>(id).performClick(); idle() }
        click(NR.id.navi_sdk_lbs_broadcast)
        click(NR.id.navi_lbs_silence)
        System.err.println("AUDIT speaking=" + navi.isSpeaking + " muteSel=" + page.findViewById<View>(NR.id.navi_lbs_silence).isSelected)
        click(NR.id.navigation_preview)
        System.err.println("AUDIT preview sel=" + page.findViewById<View>(NR.id.navigation_preview).isSelected)
        click(NR.id.navigation_preview)
        click(NR.id.navigation_zoom_in); click(NR.id.navigation_zoom_out)
        click(NR.id.navi_sdk_lbs_navi_route_tmc)
        click(NR.id.navigation_settings_portrait)
        idle(2)
        val ctrl = alnelia.sdk.ui.navi.view.AlneLiaView::class.java
        System.err.println("AUDIT popup countdown=" + navi.javaClass.name + " cd=" + navi_countdown())
        // choose detail via popup? press complete
        idle(12)
        System.err.println("AUDIT after 12s cd=" + navi_countdown() + " speaking=" + navi.isSpeaking + " silenceSel=" + page.findViewById<View>(NR.id.navi_lbs_silence).isSelected + " detailSel=" + page.findViewById<View>(NR.id.navi_lbs_detail).isSelected)
        click(NR.id.exit_navigation_portrait)
        System.err.println("AUDIT exit layout=" + page.findViewById<View>(NR.id.exit_layout).visibility)
        click(NR.id.cancel_navi_tv)
        System.err.println("AUDIT exit layout after cancel=" + page.findViewById<View>(NR.id.exit_layout).visibility)
        click(NR.id.exit_navigation_portrait)
        click(NR.id.exit_navi_tv)
        System.err.println("AUDIT finishing=" + page.isFinishing)
        pctl.pause().stop().destroy()
        idle()
        ctl.restart().start().resume(); idle()
        System.err.println("AUDIT back on planner tabs=" + act.findViewById<View>(R.id.zibdqj_fcoe_aajeqk).visibility)
    }

    private fun navi_countdown() = navi.ui.route.setting.popup.BroadcastController.getCountdown()
}
