// Stand-in for the search SDK (com.amap.api.services.route.RouteSearch). Bus plans are computed
// from start and end: walk to a station, ride stations about 800 m apart (20 km/h and a wait per
// line), walk on (1.2 m/s); plan 1 rides one line, plan 2 changes line halfway, plan 3 rides a
// line that bends away from the straight way. Fares: 2 yuan a line, 1 more per 10 km past 10 km.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int BUS_DEFAULT = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;
        private String cityd;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public int getMode() { return mode; }
        public String getCity() { return city; }
        public int getNightFlag() { return nightFlag; }
        public String getCityd() { return cityd; }
        public void setCityd(String cityd) { this.cityd = cityd; }
    }

    private static final double WALK_SPEED = 1.2, BUS_SPEED = 20 / 3.6, STATION_GAP = 800;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The posted task computes the plans on the main thread, and it makes no call when no listener
     * is set by the time it runs. The SDK runs its route search on a worker thread before it calls
     * back.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            try {
                listener.onBusRouteSearched(calculateBusRoute(query), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                listener.onBusRouteSearched(null, e.getErrorCode());
            }
        });
    }

    public BusRouteResult calculateBusRoute(BusRouteQuery query) throws AMapException {
        FromAndTo ft = query == null ? null : query.getFromAndTo();
        if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
            throw new AMapException("missing start or end", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        double d = distance(ft.getFrom(), ft.getTo());
        if (d < 1) throw new AMapException("start and end are the same", AMapException.CODE_AMAP_ROUTE_FAIL);
        if (d > 200000) throw new AMapException("too far for a bus", AMapException.CODE_AMAP_OVER_DIRECTION_RANGE);
        List<BusPath> paths = new ArrayList<>();
        // There are always exactly three plans, and they are built only from the straight line
        // between the two points. Mode, city, nightFlag and cityd change nothing here, though the
        // SDK sends them to its route service.
        for (int plan = 0; plan < 3; plan++) paths.add(plan(ft.getFrom(), ft.getTo(), d, plan));
        return new BusRouteResult(query, paths);
    }

    private static BusPath plan(LatLonPoint from, LatLonPoint to, double d, int plan) {
        double walk = Math.min(600, d * 0.15) * (1 + 0.25 * plan);
        LatLonPoint first = along(from, to, walk / d / 2), last = along(from, to, 1 - walk / d / 2);
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(first);
        if (plan == 1) stops.add(along(first, last, 0.5));
        if (plan == 2) {
            LatLonPoint mid = along(first, last, 0.5);
            stops.add(new LatLonPoint(mid.getLatitude() + (last.getLongitude() - first.getLongitude()) * 0.2,
                    mid.getLongitude() - (last.getLatitude() - first.getLatitude()) * 0.2));
        }
        stops.add(last);
        List<BusStep> steps = new ArrayList<>();
        List<RouteBusLineItem> lines = new ArrayList<>();
        int lineNumber = 1 + (int) (Math.abs(from.getLatitude() * 7919 + to.getLongitude() * 104729) % 300) + plan * 300;
        for (int i = 0; i + 1 < stops.size(); i += plan == 2 ? 2 : 1) {
            List<LatLonPoint> way = plan == 2 ? stops : stops.subList(i, i + 2);
            lines.add(line(lineNumber + i * 7 + "路", way));
        }
        float walkTotal = 0, busTotal = 0;
        long time = 0;
        LatLonPoint at = from;
        for (RouteBusLineItem line : lines) {
            RouteBusWalkItem toStation = walk(at, line.getDepartureBusStation());
            if (toStation != null) {
                walkTotal += toStation.getDistance();
                time += toStation.getDuration();
            }
            steps.add(new BusStep(toStation, Collections.singletonList(line)));
            busTotal += line.getDistance();
            time += (long) line.getDuration();
            at = line.getArrivalBusStation().getLatLonPoint();
        }
        RouteBusWalkItem toEnd = walk(at, new BusStationItem("终点", to));
        if (toEnd != null) {
            walkTotal += toEnd.getDistance();
            time += toEnd.getDuration();
        }
        steps.add(new BusStep(toEnd, Collections.<RouteBusLineItem>emptyList()));
        float cost = 0;
        for (RouteBusLineItem line : lines) cost += 2 + (float) Math.floor(Math.max(0, line.getDistance() - 10000) / 10000);
        return new BusPath(steps, walkTotal, busTotal, time, cost);
    }

    /** A bus line through the given points, with a station about every 800 m. */
    private static RouteBusLineItem line(String name, List<LatLonPoint> way) {
        List<LatLonPoint> polyline = new ArrayList<>();
        List<BusStationItem> stations = new ArrayList<>();
        float length = 0;
        for (int leg = 0; leg + 1 < way.size(); leg++) {
            double legLength = distance(way.get(leg), way.get(leg + 1));
            int parts = Math.max(1, (int) Math.round(legLength / STATION_GAP));
            for (int k = leg == 0 ? 0 : 1; k <= parts; k++) {
                LatLonPoint p = along(way.get(leg), way.get(leg + 1), (double) k / parts);
                if (!polyline.isEmpty()) length += distance(polyline.get(polyline.size() - 1), p);
                polyline.add(p);
                stations.add(new BusStationItem(name + "第" + (stations.size() + 1) + "站", p));
            }
        }
        BusStationItem departure = stations.get(0), arrival = stations.get(stations.size() - 1);
        List<BusStationItem> pass = new ArrayList<>(stations.subList(1, stations.size() - 1));
        return new RouteBusLineItem(name, departure, arrival, pass, length,
                (float) (length / BUS_SPEED + 300 + 30 * stations.size()), polyline);
    }

    /** The walk from a point to a station, or null when they are under a metre apart. */
    private static RouteBusWalkItem walk(LatLonPoint from, BusStationItem station) {
        double d = distance(from, station.getLatLonPoint());
        if (d < 1) return null;
        List<LatLonPoint> polyline = new ArrayList<>();
        polyline.add(from);
        polyline.add(station.getLatLonPoint());
        long duration = Math.round(d / WALK_SPEED);
        String instruction = "步行" + Math.round(d) + "米到达" + station.getBusStationName();
        return new RouteBusWalkItem(Collections.singletonList(new WalkStep(instruction, (float) d, duration, polyline)),
                (float) d, duration, polyline);
    }

    private static LatLonPoint along(LatLonPoint a, LatLonPoint b, double fraction) {
        return new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * fraction,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * fraction);
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
