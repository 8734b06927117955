// Stand-in for the search SDK (com.amap.api.services.route.RouteBusLineItem): the ride on one bus line.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * This stub makes the class Serializable, whereas the search SDK's RouteBusLineItem is Parcelable.
 */
public class RouteBusLineItem implements java.io.Serializable {
    private final String busLineName;
    private final BusStationItem departureBusStation;
    private final BusStationItem arrivalBusStation;
    private final List<BusStationItem> passStations;
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;

    RouteBusLineItem(String busLineName, BusStationItem departureBusStation, BusStationItem arrivalBusStation,
            List<BusStationItem> passStations, float distance, float duration, List<LatLonPoint> polyline) {
        this.busLineName = busLineName;
        this.departureBusStation = departureBusStation;
        this.arrivalBusStation = arrivalBusStation;
        this.passStations = passStations;
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
    }

    public String getBusLineName() { return busLineName; }
    public BusStationItem getDepartureBusStation() { return departureBusStation; }
    public BusStationItem getArrivalBusStation() { return arrivalBusStation; }
    public List<BusStationItem> getPassStations() { return passStations; }
    public int getPassStationNum() { return passStations.size(); }
    public float getDistance() { return distance; }
    public float getDuration() { return duration; }
    public List<LatLonPoint> getPolyline() { return polyline; }
}
