// Stand-in for the navigation SDK (com.amap.api.navi.AMapNaviListener): events of route calculation
// and navigation; every method is a no-op unless overridden.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

/**
 * In the SDK these methods are abstract and each must be implemented; here a listener may override
 * only some. AMapNavi here fires only start, location, navi info, arrival, emulator end, both
 * forms of route success and failure, and notifyParallelRoad.
 */
public interface AMapNaviListener {
    default void onInitNaviFailure() {}
    default void onInitNaviSuccess() {}
    default void onStartNavi(int type) {}
    default void onTrafficStatusUpdate() {}
    default void onLocationChange(AMapNaviLocation location) {}
    default void onGetNavigationText(int type, String text) {}
    default void onGetNavigationText(String text) {}
    default void onEndEmulatorNavi() {}
    default void onArriveDestination() {}
    default void onCalculateRouteFailure(int errorCode) {}
    default void onReCalculateRouteForYaw() {}
    default void onReCalculateRouteForTrafficJam() {}
    default void onArrivedWayPoint(int index) {}
    default void onGpsOpenStatus(boolean enabled) {}
    default void onNaviInfoUpdate(NaviInfo naviInfo) {}
    default void updateCameraInfo(AMapNaviCameraInfo[] infos) {}
    default void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {}
    default void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {}
    default void showCross(AMapNaviCross cross) {}
    default void hideCross() {}
    default void showModeCross(AMapModelCross cross) {}
    default void hideModeCross() {}
    default void showLaneInfo(AMapLaneInfo[] infos, byte[] background, byte[] recommended) {}
    default void showLaneInfo(AMapLaneInfo info) {}
    default void hideLaneInfo() {}
    default void onCalculateRouteSuccess(int[] routeIds) {}
    default void notifyParallelRoad(int status) {}
    default void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {}
    default void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {}
    default void updateAimlessModeStatistics(AimLessModeStat stat) {}
    default void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {}
    default void onPlayRing(int type) {}
    default void onCalculateRouteSuccess(AMapCalcRouteResult result) {}
    default void onCalculateRouteFailure(AMapCalcRouteResult result) {}
    default void onNaviRouteNotify(AMapNaviRouteNotifyData data) {}
    default void onGpsSignalWeak(boolean weak) {}
}
