// Stand-in for the search SDK (com.amap.api.services.route.BusPath): one bus plan.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class BusPath implements Parcelable {
    private final List<BusStep> steps;
    private final float distance;
    private final long duration;
    private final float cost;
    private final float walkDistance;
    private final float busDistance;

    BusPath(List<BusStep> steps, float walkDistance, float busDistance, long duration, float cost) {
        this.steps = steps;
        this.walkDistance = walkDistance;
        this.busDistance = busDistance;
        this.distance = walkDistance + busDistance;
        this.duration = duration;
        this.cost = cost;
    }

    public List<BusStep> getSteps() { return steps; }
    /** Metres. */
    public float getDistance() { return distance; }
    /** Seconds. */
    public long getDuration() { return duration; }
    /** Yuan. */
    public float getCost() { return cost; }
    public float getWalkDistance() { return walkDistance; }
    public float getBusDistance() { return busDistance; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(new java.util.ArrayList<>(steps));
        dest.writeFloat(walkDistance);
        dest.writeFloat(busDistance);
        dest.writeLong(duration);
        dest.writeFloat(cost);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel source) {
            @SuppressWarnings("unchecked")
            List<BusStep> steps = (List<BusStep>) source.readSerializable();
            return new BusPath(steps, source.readFloat(), source.readFloat(), source.readLong(), source.readFloat());
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
