// Stand-in for the navigation SDK (com.amap.api.navi.model.AMapNaviToViaInfo): what is left to a via point.
package com.amap.api.navi.model;

public class AMapNaviToViaInfo {
    private final int distance;
    private final int time;
    private final int trafficlightNum;

    public AMapNaviToViaInfo(int distance, int time, int trafficlightNum) {
        this.distance = distance;
        this.time = time;
        this.trafficlightNum = trafficlightNum;
    }

    public int getDistance() { return distance; }
    public int getTime() { return time; }
    public int getTrafficlightNum() { return trafficlightNum; }
}
