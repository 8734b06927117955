package alnelia.sdk.ui.navi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.R;
import com.amap.api.navi.model.NaviInfo;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NaviPageTest {
    private NaviInfo last;

    /** Starts navigation the way the route planner does and opens the page the host activity shows. */
    private AmapRouteActivity open() {
        Activity planner = Robolectric.buildActivity(Activity.class).setup().get();
        AmapNaviParams params = new AmapNaviParams(new Poi("天安门", new LatLng(39.908722, 116.397499), ""), null,
                new Poi("北京西站", new LatLng(39.894690, 116.322056), ""), AmapNaviType.DRIVER, AmapPageType.NAVI);
        AmapNaviPage.getInstance().showRouteActivity(planner, params, null);
        AmapRouteActivity page = Robolectric.buildActivity(AmapRouteActivity.class,
                shadowOf(planner).getNextStartedActivity()).setup().get();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(last.getPathRetainDistance() > 1000);
        assertEquals(DensityUtils.formatDistance(last.getPathRetainDistance(), 23, 15).toString(),
                ((TextView) page.findViewById(R.id.remaining_distance_portrait)).getText().toString());
        assertEquals(DensityUtils.formatTime(last.getPathRetainTime()),
                ((TextView) page.findViewById(R.id.remaining_time_portrait)).getText().toString());
    }

    @Test
    public void silenceModeSelectsItsButtonAndStopsSpeech() {
        AmapRouteActivity page = open();
        View group = page.findViewById(R.id.broadcast_btn_group);
        page.findViewById(R.id.navi_sdk_lbs_broadcast).performClick();
        assertEquals(View.VISIBLE, group.getVisibility());

        page.findViewById(R.id.navi_lbs_silence).performClick();

        assertTrue(page.findViewById(R.id.navi_lbs_silence).isSelected());
        assertFalse(page.findViewById(R.id.navi_lbs_detail).isSelected());
        assertEquals(View.GONE, group.getVisibility());
        assertFalse(AMapNavi.getInstance(page).isSpeaking());
    }

    @Test
    public void exitAsksFirstThenClosesThePage() {
        AmapRouteActivity page = open();
        page.findViewById(R.id.exit_navigation_portrait).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.exit_layout).getVisibility());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.exit_navi_tv).performClick();

        assertTrue(page.isFinishing());
        assertFalse(AMapNavi.getInstance(page).isNavigating());
    }
}
