// Stand-in for the map SDK (com.amap.api.maps.AMapUtils): geodesic distance and area on a sphere
// of the earth's mean radius.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import java.util.List;

public final class AMapUtils {
    static final double EARTH_RADIUS = 6371008.8;

    /** Great-circle (haversine) distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** Area in square metres of the spherical polygon through the points (closed or not). */
    public static float calculateArea(List<LatLng> points) {
        if (points == null || points.size() < 3) return 0F;
        double total = 0;
        LatLng prev = points.get(points.size() - 1);
        double prevTan = Math.tan((Math.PI / 2 - Math.toRadians(prev.latitude)) / 2);
        double prevLng = Math.toRadians(prev.longitude);
        for (LatLng point : points) {
            double tan = Math.tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2);
            double lng = Math.toRadians(point.longitude);
            double dLng = lng - prevLng, t = tan * prevTan;
            total += 2 * Math.atan2(t * Math.sin(dLng), 1 + t * Math.cos(dLng));
            prevTan = tan;
            prevLng = lng;
        }
        return (float) Math.abs(total * EARTH_RADIUS * EARTH_RADIUS);
    }
}
