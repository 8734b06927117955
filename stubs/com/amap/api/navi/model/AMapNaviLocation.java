// Stand-in for the navigation SDK (com.amap.api.navi.model.AMapNaviLocation): the navigated position.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final float speed;
    private final float bearing;
    private final int locationType;

    public AMapNaviLocation(NaviLatLng coord, float speed, float bearing, int locationType) {
        this.coord = coord;
        this.speed = speed;
        this.bearing = bearing;
        this.locationType = locationType;
    }

    public NaviLatLng getCoord() { return coord; }
    /** km/h. */
    public float getSpeed() { return speed; }
    public float getBearing() { return bearing; }
    /** 0 GPS, 1 network (no speed), 2 emulated. */
    public int getLocationType() { return locationType; }
}
