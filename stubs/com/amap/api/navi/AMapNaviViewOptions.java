// Stand-in for the navigation SDK (com.amap.api.navi.AMapNaviViewOptions): options of the
// navigation view, kept as state.
package com.amap.api.navi;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.RouteOverlayOptions;

public class AMapNaviViewOptions {
    private boolean layoutVisible = true, compassEnabled = true, settingMenuEnabled = true, trafficLayerEnabled = true,
            routeListButtonShow = true, screenAlwaysBright = true, secondActionVisible, autoChangeZoom = true,
            eyrieCrossDisplay = true, realCrossDisplay = true, modeCrossDisplay = true, trafficLine = true,
            autoLockCar = true, afterRouteAutoGray, drawBackUpOverlay = true;
    private int tilt = 30, leaderLineColor = -1;
    private Rect eyrieCrossVertical;
    private MapStyle mapStyle = MapStyle.AUTO;
    private RouteOverlayOptions routeOverlayOptions;
    private Bitmap startPointBitmap, endPointBitmap, carBitmap;

    public boolean isLayoutVisible() { return layoutVisible; }
    public void setLayoutVisible(boolean visible) { layoutVisible = visible; }
    public boolean isCompassEnabled() { return compassEnabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isSettingMenuEnabled() { return settingMenuEnabled; }
    public void setSettingMenuEnabled(boolean enabled) { settingMenuEnabled = enabled; }
    public boolean isTrafficLayerEnabled() { return trafficLayerEnabled; }
    public void setTrafficLayerEnabled(boolean enabled) { trafficLayerEnabled = enabled; }
    public boolean isRouteListButtonShow() { return routeListButtonShow; }
    public void setRouteListButtonShow(boolean show) { routeListButtonShow = show; }
    public boolean isScreenAlwaysBright() { return screenAlwaysBright; }
    public void setScreenAlwaysBright(boolean bright) { screenAlwaysBright = bright; }
    public boolean isSecondActionVisible() { return secondActionVisible; }
    public void setSecondActionVisible(boolean visible) { secondActionVisible = visible; }
    public boolean isAutoChangeZoom() { return autoChangeZoom; }
    public void setAutoChangeZoom(boolean auto) { autoChangeZoom = auto; }
    public boolean isEyrieCrossDisplay() { return eyrieCrossDisplay; }
    public void setEyrieCrossDisplay(boolean display) { eyrieCrossDisplay = display; }
    /**
     * These setters, like setLeaderLineEnabled and the three bitmap setters, only store the value,
     * which nothing reads back; in the SDK they change what the navigation view draws.
     */
    public void setRealCrossDisplayShow(boolean show) { realCrossDisplay = show; }
    public void setModeCrossDisplayShow(boolean show) { modeCrossDisplay = show; }
    public void setTrafficLine(boolean show) { trafficLine = show; }
    public void setAutoLockCar(boolean auto) { autoLockCar = auto; }
    public void setDrawBackUpOverlay(boolean draw) { drawBackUpOverlay = draw; }
    public void setAfterRouteAutoGray(boolean gray) { afterRouteAutoGray = gray; }
    /** Custom lock position of the car as a fraction of the view; 0: none set. */
    public double getMapCenter_X() { return 0; }
    public double getMapCenter_Y() { return 0; }
    public void setTilt(int tilt) { this.tilt = tilt; }
    public int getTilt() { return tilt; }
    public void setLeaderLineEnabled(int color) { leaderLineColor = color; }
    public Rect getEyrieCrossVertical() { return eyrieCrossVertical; }
    public void setEyrieCrossVertical(Rect rect) { eyrieCrossVertical = rect; }
    public MapStyle getMapStyle() { return mapStyle; }
    /**
     * customStylePath is ignored here; the SDK loads the custom style from it.
     */
    public void setMapStyle(MapStyle style, String customStylePath) { mapStyle = style; }
    public RouteOverlayOptions getRouteOverlayOptions() { return routeOverlayOptions; }
    public void setRouteOverlayOptions(RouteOverlayOptions options) { routeOverlayOptions = options; }
    public void setStartPointBitmap(Bitmap bitmap) { startPointBitmap = bitmap; }
    public void setEndPointBitmap(Bitmap bitmap) { endPointBitmap = bitmap; }
    public void setCarBitmap(Bitmap bitmap) { carBitmap = bitmap; }
}
