// Stand-in for the navigation SDK (com.amap.api.navi.view.AbstractNaviView): the navigation map
// view. It holds a MapView (nothing is rendered), keeps the show mode, navi mode, zoom and the
// widgets handed to it as state, follows AMapNavi and tells its listeners: onNaviViewLoaded after
// onCreate, onNaviInfoUpdate per navi info, onCameraChange on zoom, onNaviViewShowMode on a mode
// change, OnViewChangeListener.onLayoutChanged on a size change.
package com.amap.api.navi.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.TextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractNaviView extends android.widget.FrameLayout {
    public interface OnViewChangeListener {
        default void onLayoutChanged() {}
    }

    /** Show modes: 1 the car locked in view, 2 overview of the route, 3 free browsing. */
    private int mapShowMode = 1;
    private int naviMode;
    private int lockZoom = 18, lockTilt = 30;
    private boolean arrivedEnd;
    private Boolean landscape;
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private OnViewChangeListener viewChangeListener;
    private AMap.OnMapLoadedListener mapLoadedListener;
    private TextView speedView;
    private final MapView mapView;
    private final List<AMapNaviViewListener> listeners = new CopyOnWriteArrayList<>();
    private final AMapNaviListener naviListener = new AMapNaviListener() {
        @Override
        public void onNaviInfoUpdate(NaviInfo info) {
            InnerNaviInfo inner = new InnerNaviInfo(info);
            for (AMapNaviViewListener l : listeners) {
                if (l instanceof MyNaviViewListener) ((MyNaviViewListener) l).onNaviInfoUpdate(inner);
            }
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            if (mapShowMode == 1) {
                // In this stub, only the position and lockZoom move the camera. lockTilt, naviMode
                // and the location's bearing go unused, unlike the SDK view, which tilts the map
                // and turns it with the car while locked.
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude()), lockZoom));
            }
        }
    };

    public AbstractNaviView(Context context) {
        super(context);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The navigation map fills the page it is added to.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    public void onCreate(Bundle bundle) {
        mapView.onCreate(bundle);
        AMapNavi.getInstance(getContext()).addAMapNaviListener(naviListener);
        post(() -> {
            for (AMapNaviViewListener l : listeners) l.onNaviViewLoaded();
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        });
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onSaveInstanceState(Bundle bundle) {
        mapView.onSaveInstanceState(bundle);
    }

    public void onDestroy() {
        AMapNavi.getInstance(getContext()).removeAMapNaviListener(naviListener);
        mapView.onDestroy();
        listeners.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewChangeListener != null) viewChangeListener.onLayoutChanged();
    }

    public void addAMapNaviViewListener(AMapNaviViewListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setNaviViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        getMap().setOnCameraChangeListener(listener);
    }

    public void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
        getMap().setOnMapTouchListener(listener);
    }

    public void setOnPolylineClickListener(AMap.OnPolylineClickListener listener) {
        getMap().setOnPolylineClickListener(listener);
    }

    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        getMap().setOnMarkerClickListener(listener);
    }

    public int getMapShowMode() {
        return mapShowMode;
    }

    public void updateMapShowMode(int mode) {
        if (mode == mapShowMode) return;
        mapShowMode = mode;
        for (AMapNaviViewListener l : listeners) {
            l.onNaviViewShowMode(mode);
            l.onLockMap(mode == 1);
        }
    }

    public int getNaviMode() {
        return naviMode;
    }

    /** 0 the car's heading up, 1 north up. */
    public void setNaviMode(int mode) {
        naviMode = mode;
        for (AMapNaviViewListener l : listeners) l.onNaviMapMode(mode);
    }

    public int getLockZoom() { return lockZoom; }
    public void setLockZoom(int zoom) { lockZoom = zoom; }
    public int getLockTilt() { return lockTilt; }
    public void setLockTilt(int tilt) { lockTilt = tilt; }

    public void zoomIn() {
        zoom(CameraUpdateFactory.zoomIn());
    }

    public void zoomOut() {
        zoom(CameraUpdateFactory.zoomOut());
    }

    private void zoom(com.amap.api.maps.CameraUpdate update) {
        getMap().moveCamera(update);
        for (AMapNaviViewListener l : listeners) {
            if (l instanceof MyNaviViewListener) ((MyNaviViewListener) l).onCameraChange(getMap().getCameraPosition());
        }
    }

    public boolean isOrientationLandscape() {
        return landscape != null ? landscape
                : getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setIsLandscapeScreen(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isArrivedEnd() {
        return arrivedEnd;
    }

    public void onArrivedEnd() {
        arrivedEnd = true;
    }

    public void onNaviStart() {
        arrivedEnd = false;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        viewOptions = options;
    }

    /** Day or night map by the options' style; AUTO is night from 19:00 to 6:00. */
    public void updateDayNightMode() {
        com.amap.api.navi.enums.MapStyle style = viewOptions.getMapStyle();
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        boolean night = style == com.amap.api.navi.enums.MapStyle.NIGHT
                || style == com.amap.api.navi.enums.MapStyle.AUTO && (hour >= 19 || hour < 6);
        int type = night ? AMap.MAP_TYPE_NAVI_NIGHT : AMap.MAP_TYPE_NAVI;
        if (type == getMap().getMapType()) return;
        getMap().setMapType(type);
        for (AMapNaviViewListener l : listeners) l.onMapTypeChanged(type);
    }

    /**
     * The body is empty in this stub, so the zoom never changes by itself. The SDK view changes
     * the zoom on its own when auto zoom is set in its options.
     */
    public void updateAutoChangeZoom() {
    }

    public void setNaviSpeedView(TextView view) {
        speedView = view;
    }

    public void setSpeed(String speed) {
        if (speedView != null) speedView.setText(speed);
    }

    public void setSpeedViewVisibility(int visibility) {
        if (speedView != null) speedView.setVisibility(visibility);
    }

    public boolean setCommonOverlayData(String data) {
        return data != null && !data.isEmpty();
    }

    // Widgets and layout the navigation page hands over; the stand-in draws nothing with them.
    public void setZoomInIntersectionView(ZoomInIntersectionView view, boolean isDefault) {}
    public void setTrafficProgressBar(TrafficProgressBar view, boolean isDefault) {}
    public void setDriveWayView(DriveWayView view, boolean isDefault) {}
    public void setDirectionView(DirectionView view, boolean isDefault) {}
    public void setOverviewButtonView(OverviewButtonView view, boolean isDefault) {}
    public void setTrafficButtonView(TrafficButtonView view, boolean isDefault) {}
    public void setZoomButtonView(ZoomButtonView view, boolean isDefault) {}
    public void layoutIntersectionView(boolean landscape, int width, int height) {}
    public void layoutSpeed(boolean crossShowing, boolean landscape, int width, int height) {}
    public void layoutTMC(boolean landscape, int width, int height) {}
    public void setTMCRouteLayout(int left, int top, int right, int bottom) {}
    public void setTMCRouteColor(int smooth, int unknown, int slow, int jam, int veryJam, int pass) {}
    public void setMapViewPadding(Rect rect, int width, int height) {}
    public void setCustomizedLockCenter(double x, double y) {}
    public void setCarOverlayVisible(boolean visible) {}
    public void setRouteMarkerVisible(boolean start, boolean end, boolean via, boolean camera, boolean light) {}
    public void setShowDriveCongestion(boolean show) {}
    public void setShowTrafficLightView(boolean show) {}
    public void setTrafficLightsVisible(boolean visible) {}
    public void showArrowOnRoute(boolean show) {}
}
