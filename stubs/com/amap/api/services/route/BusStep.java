// Stand-in for the search SDK (com.amap.api.services.route.BusStep): walk to a station, then ride.
package com.amap.api.services.route;

import java.util.List;

public class BusStep implements java.io.Serializable {
    private final RouteBusWalkItem walk;
    private final List<RouteBusLineItem> busLines;

    BusStep(RouteBusWalkItem walk, List<RouteBusLineItem> busLines) {
        this.walk = walk;
        this.busLines = busLines;
    }

    /** Null when the step starts at the station the last ride ended at. */
    public RouteBusWalkItem getWalk() { return walk; }
    /** Empty for the last step (the walk to the end). */
    public List<RouteBusLineItem> getBusLines() { return busLines; }
}
