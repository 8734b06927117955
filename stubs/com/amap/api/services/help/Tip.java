// Stand-in for the search SDK (com.amap.api.services.help.Tip): one input tip (a place).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String poiID;
    private final String name;
    private final String city;
    private final String district;
    private final String address;
    private final LatLonPoint point;

    Tip(String poiID, String name, String city, String district, String address, LatLonPoint point) {
        this.poiID = poiID;
        this.name = name;
        this.city = city;
        this.district = district;
        this.address = address;
        this.point = point;
    }

    public String getPoiID() { return poiID; }
    public String getName() { return name; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAddress() { return address; }
    public LatLonPoint getPoint() { return point; }
}
