// Stand-in for the navigation SDK's page host (com.amap.api.navi.AmapRouteActivity): it does the
// host's part for the app's navigation view controller and no more: creates it in a container,
// hands it its view options, calculates the route AmapNaviPage was opened with (driving with the
// stored strategy), starts navigation and hands the controller
// the navigation events and the activity lifecycle.
package com.amap.api.navi;

import alnelia.sdk.ui.navi.view.AlneLiaView;
import alnelia.sdk.ui.navi.view.StrategyStore;
import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPoi;
import java.util.ArrayList;
import java.util.List;

public class AmapRouteActivity extends Activity implements AMapNaviListener {
    /** Whether navigation speech is muted; the navigation page reads and sets it. */
    public static boolean isMuteMode;
    private AlneLiaView controller;
    private AMapNavi navi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmapNaviParams params = AmapNaviPage.getInstance().getParams();
        if (params == null || params.getStart() == null || params.getEnd() == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        controller = new AlneLiaView(container);
        controller.createView(this, savedInstanceState);
        controller.setViewOptions(controller.getViewOptions());
        navi = AMapNavi.getInstance(this);
        navi.addAMapNaviListener(this);
        NaviPoi start = naviPoi(params.getStart()), end = naviPoi(params.getEnd());
        if (params.getNaviType() == AmapNaviType.WALK) {
            navi.calculateWalkRoute(start, end, 0);
        } else if (params.getNaviType() == AmapNaviType.RIDE) {
            navi.calculateRideRoute(start, end, 0);
        } else {
            List<NaviPoi> ways = new ArrayList<>();
            if (params.getWays() != null) for (Poi way : params.getWays()) ways.add(naviPoi(way));
            navi.calculateDriveRoute(start, end, ways, StrategyStore.getStrategy(this));
        }
    }

    private static NaviPoi naviPoi(Poi poi) {
        return new NaviPoi(poi.getName(), poi.getCoordinate(), poi.getPoiId());
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        // This stub starts GPS navigation as soon as a route is calculated and never reads the
        // page type, unlike the SDK, where AmapPageType.ROUTE first shows the route planning page
        // and only AmapPageType.NAVI goes straight into navigation.
        navi.startNavi(NaviType.GPS);
        controller.startNavi(NaviType.GPS);
        INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
        if (callback != null) callback.onStartNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        Toast.makeText(this, "路线计算失败，错误码: " + errorCode, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        controller.updateSpeed(location);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
        controller.updateTrafficInfo(info);
        controller.updateNotAvoidInfo(info);
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
        controller.updateServiceArea(infos);
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
        controller.showRouteNotify(data);
    }

    @Override
    public void onArriveDestination() {
        controller.onArrivedEnd();
        INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
        if (callback != null) callback.onArriveDestination(navi.getNaviType() == NaviType.EMULATOR);
    }

    /** Closes the page (the navigation page's exit). */
    public void closeScr(Bundle bundle) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) controller.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) controller.pauseNavi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controller != null) controller.onSaveState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller == null) return;
        navi.removeAMapNaviListener(this);
        navi.stopNavi();
        controller.destroy();
        INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
        if (callback != null) callback.onExitPage(0);
    }
}
