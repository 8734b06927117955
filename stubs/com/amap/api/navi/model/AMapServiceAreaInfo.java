// Stand-in for the navigation SDK (com.amap.api.navi.model.AMapServiceAreaInfo): a service area ahead.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
    private final String name;
    private final int remainDist;
    private final int type;
    private final int detail;

    public AMapServiceAreaInfo(String name, int remainDist, int type, int detail) {
        this.name = name;
        this.remainDist = remainDist;
        this.type = type;
        this.detail = detail;
    }

    public String getName() { return name; }
    /** Metres ahead. */
    public int getRemainDist() { return remainDist; }
    /** 0 service area, 1 toll gate. */
    public int getType() { return type; }
    /** Bit flags of the facilities there. */
    public int getDetail() { return detail; }
}
