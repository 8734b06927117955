// Stand-in for the map SDK (com.amap.api.maps.AMap): keeps what is drawn (markers, lines, polygons),
// the camera, the traffic and my-location layers as state and fires map clicks; nothing is rendered.
package com.amap.api.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;
    public static final int MAP_TYPE_NAVI_NIGHT = 6;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(android.view.MotionEvent event);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    /** Markers, polylines and polygons in drawing order. */
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10F, 0F, 0F);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    OnMapTouchListener mapTouchListener;
    private OnPolylineClickListener polylineClickListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Like the location service, the location layer needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && mapView.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && mapView.getContext().checkSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("no location permission");
        }
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /**
     * Only stored: performClick never calls it, so a tap on a line goes to the map click listener.
     * In the SDK, taps on polylines are reported here.
     */
    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(overlays, options);
        overlays.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(overlays, options);
        overlays.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(overlays, options);
        overlays.add(polygon);
        return polygon;
    }

    /** What is on the map now, in drawing order (Marker, Polyline, Polygon). */
    public List<Object> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        overlays.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom + update.zoomBy : update.zoom;
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            double width = Math.max(1, mapView.getWidth() > 0 ? mapView.getWidth() : 1080) - 2.0 * update.padding;
            double height = Math.max(1, mapView.getHeight() > 0 ? mapView.getHeight() : 1920) - 2.0 * update.padding;
            double dx = (b.northeast.longitude - b.southwest.longitude) / 360;
            double dy = Math.abs(mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude));
            zoom = (float) Math.min(log2(Math.max(1, width) / 256 / Math.max(dx, 1e-9)),
                    log2(Math.max(1, height) / 256 / Math.max(dy, 1e-9)));
        }
        camera = new CameraPosition(target, Math.max(3F, Math.min(20F, zoom)), camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** The point shown at view pixel (x, y), by the Web Mercator projection of the camera. */
    public LatLng fromScreenLocation(float x, float y) {
        // Exists on AMap only in this stub. In the SDK this conversion is done by the map's
        // Projection, taking a Point.
        double world = 256 * Math.pow(2, camera.zoom);
        double px = (camera.target.longitude + 180) / 360 + (x - mapView.getWidth() / 2.0) / world;
        double py = mercatorY(camera.target.latitude) + (y - mapView.getHeight() / 2.0) / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py))));
        return new LatLng(lat, px * 360 - 180);
    }

    /** A tap on the map view: a marker's click listener, else the map click listener. */
    void performClick(float x, float y) {
        LatLng point = fromScreenLocation(x, y);
        if (markerClickListener != null) {
            // A marker counts as hit within a fixed 24 pixels of its position, whatever its icon,
            // where the SDK hit-tests the drawn icon. At zoom 10 this is 40,030,174 m / 262,144 ≈
            // 152.7 m per pixel, so about 3,665 m.
            double metresPerPixel = 2 * Math.PI * AMapUtils.EARTH_RADIUS / (256 * Math.pow(2, camera.zoom));
            for (Object overlay : getOverlays()) {
                if (overlay instanceof Marker && AMapUtils.calculateLineDistance(((Marker) overlay).getPosition(), point)
                        < 24 * metresPerPixel && markerClickListener.onMarkerClick((Marker) overlay)) return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
