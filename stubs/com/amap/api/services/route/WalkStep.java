// Stand-in for the search SDK (com.amap.api.services.route.WalkStep): one walking instruction.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * This stub makes the class Serializable, whereas the search SDK's WalkStep is Parcelable.
 */
public class WalkStep implements java.io.Serializable {
    private final String instruction;
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;

    WalkStep(String instruction, float distance, float duration, List<LatLonPoint> polyline) {
        this.instruction = instruction;
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
    }

    public String getInstruction() { return instruction; }
    public float getDistance() { return distance; }
    public float getDuration() { return duration; }
    public List<LatLonPoint> getPolyline() { return polyline; }
}
