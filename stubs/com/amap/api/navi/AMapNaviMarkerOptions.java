// Stand-in for the navigation SDK (com.amap.api.navi.AMapNaviMarkerOptions): a marker put on the navigation map.
package com.amap.api.navi;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.navi.model.NaviLatLng;

public class AMapNaviMarkerOptions {
    private NaviLatLng position;
    private BitmapDescriptor bitmapDescriptor;
    private float zIndex;
    private String title;

    public AMapNaviMarkerOptions(NaviLatLng position, BitmapDescriptor bitmapDescriptor, float zIndex, String title) {
        this.position = position;
        this.bitmapDescriptor = bitmapDescriptor;
        this.zIndex = zIndex;
        this.title = title;
    }

    public NaviLatLng getPosition() { return position; }
    public BitmapDescriptor getBitmapDescriptor() { return bitmapDescriptor; }
    public float getzIndex() { return zIndex; }
    public String getTitle() { return title; }
}
