// Stand-in for the search SDK (com.amap.api.services.busline.BusStationItem, here beside the route classes).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/**
 * This stub makes the class Serializable, whereas the search SDK's BusStationItem is Parcelable.
 */
public class BusStationItem implements java.io.Serializable {
    private final String busStationName;
    private final LatLonPoint latLonPoint;

    BusStationItem(String busStationName, LatLonPoint latLonPoint) {
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
    }

    public String getBusStationName() { return busStationName; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
}
