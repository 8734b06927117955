// Stand-in for the navigation SDK (com.amap.api.navi.AMapNavi). Routes are computed from start and
// end as stepped paths (one, or three for drive strategies of 10 and up) with real lengths and
// times at 40 km/h driving, 15 km/h riding and 5 km/h walking. Navigation (GPS or emulated) moves
// along the current path once a second, reporting position and navi info to the listeners.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** Failure codes: same start and end, too close, too far, a missing end or one out of the supported area. */
    public static final int ERROR_SAME_POINT = 1, ERROR_TOO_CLOSE = 2, ERROR_TOO_FAR = 3, ERROR_OUT_OF_AREA = 4;
    private static final int DRIVE = 0, RIDE = 1, WALK = 2;
    private static final double[] SPEED = {40 / 3.6, 15 / 3.6, 5 / 3.6};
    private static final double[] MAX_DISTANCE = {5000000, 500000, 100000};
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> naviPaths = new HashMap<>();
    private final NaviSetting naviSetting = new NaviSetting();
    private final Runnable tick = this::tick;
    private AMapNaviPath currentPath;
    private int mode = DRIVE;
    private int naviType = NaviType.GPS;
    private int emulatorSpeed = 60;
    private double travelled;
    private boolean navigating;
    private boolean useInnerVoice = true;
    private boolean speaking = true;
    private int broadcastMode = 2;

    private AMapNavi(Context context) {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context);
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The waypoints in ways are ignored, so the route runs from start to end only; the SDK routes
     * through them.
     */
    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> ways, int strategy) {
        return calculate(from, to, DRIVE, strategy >= 10 ? 3 : 1);
    }

    public boolean calculateRideRoute(NaviPoi from, NaviPoi to, int travelStrategy) {
        return calculate(from, to, RIDE, 1);
    }

    public boolean calculateWalkRoute(NaviPoi from, NaviPoi to, int travelStrategy) {
        return calculate(from, to, WALK, 1);
    }

    /** Calculates again from the navigated position to the end of the current path. */
    public boolean reCalculateRoute(int strategy) {
        // The strategy is ignored and one route results; the SDK plans with the given strategy.
        if (currentPath == null) return false;
        NaviLatLng at = position(), end = currentPath.getEndPoint();
        return calculate(new NaviPoi("", new LatLng(at.getLatitude(), at.getLongitude()), ""),
                new NaviPoi("", new LatLng(end.getLatitude(), end.getLongitude()), ""), mode, 1);
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return naviPaths;
    }

    public boolean startNavi(int naviType) {
        if (currentPath == null) return false;
        this.naviType = naviType;
        travelled = 0;
        navigating = true;
        for (AMapNaviListener l : listeners) l.onStartNavi(naviType);
        handler.removeCallbacks(tick);
        handler.post(tick);
        return true;
    }

    public void pauseNavi() {
        handler.removeCallbacks(tick);
    }

    public void resumeNavi() {
        if (navigating) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public void stopNavi() {
        navigating = false;
        handler.removeCallbacks(tick);
    }

    public boolean isNavigating() {
        return navigating;
    }

    public int getNaviType() {
        return naviType;
    }

    /** Emulated navigation speed in km/h. */
    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    public boolean getIsUseInnerVoice() {
        return useInnerVoice;
    }

    /**
     * The voice settings are only stored: nothing is spoken and onGetNavigationText is never
     * called, while the SDK's built-in voice reads prompts aloud.
     */
    public void setUseInnerVoice(boolean use) {
        useInnerVoice = use;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean setBroadcastMode(int mode) {
        broadcastMode = mode;
        return true;
    }

    public int getBroadcastMode() {
        return broadcastMode;
    }

    /**
     * Empty here; in the SDK this sets whether music volume is lowered during voice prompts.
     */
    public void setControlMusicVolumeMode(int mode) {
    }

    /**
     * Empty here; in the SDK this sets whether prompts still play during a phone call.
     */
    public void setListenToVoiceDuringCall(boolean listen) {
    }

    /**
     * Fixed false here; the SDK reports whether service area details were enabled.
     */
    public boolean getServiceAreaDetailsEnable() {
        return false;
    }

    /** No parallel or elevated road is known here: nothing to switch to. */
    public void switchParallelRoad(int type) {
        for (AMapNaviListener l : listeners) l.notifyParallelRoad(0);
    }

    private boolean calculate(NaviPoi from, NaviPoi to, int mode, int count) {
        int error = 0;
        double d = 0;
        if (from == null || to == null || !inArea(from.getCoordinate()) || !inArea(to.getCoordinate())) {
            error = ERROR_OUT_OF_AREA;
        } else {
            d = AMapUtils.calculateLineDistance(from.getCoordinate(), to.getCoordinate());
            if (d < 1) error = ERROR_SAME_POINT;
            else if (d < 10) error = ERROR_TOO_CLOSE;
            else if (d > MAX_DISTANCE[mode]) error = ERROR_TOO_FAR;
        }
        final int code = error;
        if (code != 0) {
            handler.post(() -> {
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteFailure(code);
                    l.onCalculateRouteFailure(new AMapCalcRouteResult(code, null, mode, "route failed"));
                }
            });
            return false;
        }
        stopNavi();
        this.mode = mode;
        naviPaths.clear();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = 12 + i;
            naviPaths.put(ids[i], path(from.getCoordinate(), to.getCoordinate(), i, mode));
        }
        currentPath = naviPaths.get(12);
        handler.post(() -> {
            for (AMapNaviListener l : listeners) {
                l.onCalculateRouteSuccess(ids);
                l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, ids, mode, ""));
            }
        });
        return true;
    }

    /** Mainland China, the area this navigation serves. */
    private static boolean inArea(LatLng p) {
        return p != null && p.latitude > 3.8 && p.latitude < 53.6 && p.longitude > 73.5 && p.longitude < 135.1;
    }

    /** Variant 0 turns at (start lat, end lon), 1 at (end lat, start lon), 2 halfway along the longitude. */
    private static AMapNaviPath path(LatLng a, LatLng b, int variant, int mode) {
        List<NaviLatLng> points = new ArrayList<>();
        points.add(new NaviLatLng(a.latitude, a.longitude));
        if (variant == 0) points.add(new NaviLatLng(a.latitude, b.longitude));
        if (variant == 1) points.add(new NaviLatLng(b.latitude, a.longitude));
        if (variant == 2) {
            double midLon = (a.longitude + b.longitude) / 2;
            points.add(new NaviLatLng(a.latitude, midLon));
            points.add(new NaviLatLng(b.latitude, midLon));
        }
        points.add(new NaviLatLng(b.latitude, b.longitude));
        double length = 0;
        for (int i = 1; i < points.size(); i++) length += distance(points.get(i - 1), points.get(i));
        int lights = mode == DRIVE ? (int) (length / 1000) : 0;
        return new AMapNaviPath(points, (int) Math.round(length), (int) Math.round(length / SPEED[mode]) + lights * 30,
                variant == 0 ? "推荐" : "方案" + (variant + 1));
    }

    private void tick() {
        if (!navigating || currentPath == null) return;
        // GPS mode moves at the fixed speed of the mode instead of following the device's location
        // fixes as the SDK does.
        double speed = naviType == NaviType.EMULATOR ? emulatorSpeed / 3.6 : SPEED[mode];
        travelled = Math.min(currentPath.getAllLength(), travelled + speed);
        NaviLatLng at = position();
        double left = currentPath.getAllLength() - travelled;
        List<NaviLatLng> points = currentPath.getCoordList();
        int segment = segment();
        double passed = 0;
        for (int i = 1; i <= segment + 1 && i < points.size(); i++) passed += distance(points.get(i - 1), points.get(i));
        double toTurn = Math.max(0, passed - travelled);
        NaviLatLng from = points.get(segment), to = points.get(segment + 1);
        int icon = 15;
        if (segment + 2 < points.size()) {
            NaviLatLng next = points.get(segment + 2);
            double cross = (to.getLongitude() - from.getLongitude()) * (next.getLatitude() - to.getLatitude())
                    - (to.getLatitude() - from.getLatitude()) * (next.getLongitude() - to.getLongitude());
            icon = cross > 0 ? 2 : cross < 0 ? 3 : 9;
        }
        NaviInfo info = new NaviInfo((int) Math.round(left),
                (int) Math.round(left / SPEED[mode]) + (int) (left / 1000) * (mode == DRIVE ? 30 : 0),
                mode == DRIVE ? (int) (left / 1000) : 0, (int) Math.round(toTurn), icon,
                roadName(from, to), segment + 2 < points.size() ? roadName(to, points.get(segment + 2)) : "目的地");
        double bearing = Math.toDegrees(Math.atan2(to.getLongitude() - from.getLongitude(),
                to.getLatitude() - from.getLatitude()));
        AMapNaviLocation location = new AMapNaviLocation(at, (float) (speed * 3.6), (float) ((bearing + 360) % 360),
                naviType == NaviType.EMULATOR ? 2 : 0);
        for (AMapNaviListener l : listeners) {
            l.onLocationChange(location);
            l.onNaviInfoUpdate(info);
        }
        if (left <= 0) {
            navigating = false;
            for (AMapNaviListener l : listeners) {
                l.onArriveDestination();
                if (naviType == NaviType.EMULATOR) l.onEndEmulatorNavi();
            }
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    /** Index of the path segment the navigated position is on. */
    private int segment() {
        List<NaviLatLng> points = currentPath.getCoordList();
        double passed = 0;
        for (int i = 1; i < points.size(); i++) {
            passed += distance(points.get(i - 1), points.get(i));
            if (travelled < passed) return i - 1;
        }
        return points.size() - 2;
    }

    private NaviLatLng position() {
        List<NaviLatLng> points = currentPath.getCoordList();
        int segment = segment();
        double before = 0;
        for (int i = 1; i <= segment; i++) before += distance(points.get(i - 1), points.get(i));
        NaviLatLng a = points.get(segment), b = points.get(segment + 1);
        double length = distance(a, b), f = length == 0 ? 1 : Math.min(1, (travelled - before) / length);
        return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
    }

    private static String roadName(NaviLatLng a, NaviLatLng b) {
        return Math.abs(a.getLatitude() - b.getLatitude()) > Math.abs(a.getLongitude() - b.getLongitude())
                ? "南北向道路" : "东西向道路";
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
