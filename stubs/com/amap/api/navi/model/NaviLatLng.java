// Stand-in for the navigation SDK (com.amap.api.navi.model.NaviLatLng).
package com.amap.api.navi.model;

public class NaviLatLng implements java.io.Serializable {
    private double latitude;
    private double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
