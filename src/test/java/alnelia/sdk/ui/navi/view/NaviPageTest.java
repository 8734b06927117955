/*
 * Robolectric tests of the turn-by-turn navigation page. Each test reaches the page the way a user
 * does: it builds the route planner activity, presses its start button and builds the page from
 * the intent that press records. It then drives the page by clicks, a map show-mode change or by
 * advancing the main looper's clock. Each test checks view visibility and selection, plus the
 * navigating and speaking state of the instance returned by AMapNavi.getInstance.
 */
package alnelia.sdk.ui.navi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.R;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.AbstractNaviView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.solviren.sfsmg.route.RouteNavActivity;

@RunWith(RobolectricTestRunner.class)
public class NaviPageTest {
    /**
     * Latest navigation info passed to the listener in the first test; it stays null until an
     * update arrives, and the assertions that read it would then throw a NullPointerException.
     */
    private NaviInfo last;

    /** Opens the page from the route planner's "start navigation" through the host activity. */
    private AmapRouteActivity open() {
        // The planner gets the start coordinates and name and the end coordinates from extras, so
        // both ends are set without any input on screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteNavActivity.class)
                .putExtra("startLat", 39.908722).putExtra("startLon", 116.397499).putExtra("startName", "天安门")
                .putExtra("endLat", 39.894914).putExtra("endLon", 116.322062);
        RouteNavActivity planner = Robolectric.buildActivity(RouteNavActivity.class, intent).setup().get();
        // Runs whatever setup posted to the main looper before the start button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        planner.findViewById(com.lxwd.translate.duoduo.R.id.grwxll_qkawngc).performClick();
        // Robolectric records a started activity instead of launching it, so the page is built by
        // hand from the recorded intent after its target class is checked.
        Intent started = shadowOf(planner).getNextStartedActivity();
        assertEquals(AmapRouteActivity.class.getName(), started.getComponent().getClassName());
        AmapRouteActivity page = Robolectric.buildActivity(AmapRouteActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void navigationInfoShowsRemainingDistanceAndTime() {
        AmapRouteActivity page = open();
        AMapNavi.getInstance(page).addAMapNaviListener(new AMapNaviListener() {
            @Override
            public void onNaviInfoUpdate(NaviInfo info) {
                last = info;
            }
        });
        // Moves the main looper clock on by three seconds so that time-driven work, such as info
        // updates, can run before the field is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // A remaining distance over 1000 shows that a real route is being followed; both screen
        // texts are then compared with the same formatters applied to that reported value.
        assertTrue(last.getPathRetainDistance() > 1000);
        assertEquals(DensityUtils.formatDistance(last.getPathRetainDistance(), 23, 15).toString(),
                ((TextView) page.findViewById(R.id.remaining_distance_portrait)).getText().toString());
        assertEquals(DensityUtils.formatTime(last.getPathRetainTime()),
                ((TextView) page.findViewById(R.id.remaining_time_portrait)).getText().toString());
    }

    @Test
    public void arrivalHidesTheGuidanceAndTheControls() {
        AmapRouteActivity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.navigation_info_layout).getVisibility());
        // The test expects thirty minutes of looper time to reach arrival, after which navigation
        // has stopped and every listed guidance and control view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));

        assertFalse(AMapNavi.getInstance(page).isNavigating());
        for (int id : new int[] {R.id.keep_on_navigation_caption_portrait, R.id.navi_sdk_lbs_camera, R.id.navi_sdk_lbs_lane,
                R.id.navi_sdk_lbs_direction_text, R.id.navigation_info_layout, R.id.navigation_zoom_layout,
                R.id.navi_sdk_lbs_navi_forbidden}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
    }

    @Test
    public void silenceModeSelectsItsButtonAndStopsSpeech() {
        AmapRouteActivity page = open();
        View group = page.findViewById(R.id.broadcast_btn_group);
        // The broadcast button opens the group that holds the speech-mode choices.
        page.findViewById(R.id.navi_sdk_lbs_broadcast).performClick();
        assertEquals(View.VISIBLE, group.getVisibility());

        page.findViewById(R.id.navi_lbs_silence).performClick();

        assertTrue(page.findViewById(R.id.navi_lbs_silence).isSelected());
        assertFalse(page.findViewById(R.id.navi_lbs_detail).isSelected());
        // Choosing a mode closes the group again, and silence also stops speech.
        assertEquals(View.GONE, group.getVisibility());
        assertFalse(AMapNavi.getInstance(page).isSpeaking());
    }

    @Test
    public void exitAsksFirstThenClosesThePage() {
        AmapRouteActivity page = open();
        // The first tap only shows the confirmation layout, so the page must not be finishing yet.
        page.findViewById(R.id.exit_navigation_portrait).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.exit_layout).getVisibility());
        assertFalse(page.isFinishing());

        // Confirming both finishes the page and stops navigation.
        page.findViewById(R.id.exit_navi_tv).performClick();

        assertTrue(page.isFinishing());
        assertFalse(AMapNavi.getInstance(page).isNavigating());
    }

    @Test
    public void continueNavigationFollowsTheCarAgain() {
        AmapRouteActivity page = open();
        AbstractNaviView map = (AbstractNaviView) ((ViewGroup) page.findViewById(R.id.navi_sdk_navi_container)).getChildAt(0);
        // Sets the map to show mode 3, which the test expects to bring up the continue caption;
        // the continue button is expected to put the mode back to 1 and hide the caption.
        map.updateMapShowMode(3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.keep_on_navigation_caption_portrait).getVisibility());

        page.findViewById(R.id.autonavi_continue_navi).performClick();

        assertEquals(1, map.getMapShowMode());
        assertEquals(View.GONE, page.findViewById(R.id.keep_on_navigation_caption_portrait).getVisibility());
    }
}
