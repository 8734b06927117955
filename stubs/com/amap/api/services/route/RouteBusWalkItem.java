// Stand-in for the search SDK (com.amap.api.services.route.RouteBusWalkItem): the walk of a bus step.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * This stub makes the class Serializable, whereas the search SDK's RouteBusWalkItem is Parcelable.
 */
public class RouteBusWalkItem implements java.io.Serializable {
    private final List<WalkStep> steps;
    private final float distance;
    private final long duration;
    private final List<LatLonPoint> polyline;

    RouteBusWalkItem(List<WalkStep> steps, float distance, long duration, List<LatLonPoint> polyline) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
    }

    public List<WalkStep> getSteps() { return steps; }
    public float getDistance() { return distance; }
    public long getDuration() { return duration; }
    public List<LatLonPoint> getPolyline() { return polyline; }
}
