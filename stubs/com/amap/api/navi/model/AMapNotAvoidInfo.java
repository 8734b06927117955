// Stand-in for the navigation SDK (com.amap.api.navi.model.AMapNotAvoidInfo): a road restriction
// on the route that could not be avoided.
package com.amap.api.navi.model;

public class AMapNotAvoidInfo {
    private static final String[] LIMITS = {"", "限高", "限宽", "限重", "限行", "禁止通行", "封路"};
    /** Kind of restriction, an index of the limit texts. */
    public int type;
    /** Metres from the car to the restriction. */
    public int distToCar;

    public boolean isValid() {
        return type > 0 && type < LIMITS.length;
    }

    public static String getLimitText(int type) {
        return type > 0 && type < LIMITS.length ? LIMITS[type] : "";
    }
}
