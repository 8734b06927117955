// Stand-in for the navigation SDK (com.amap.api.navi.enums.TravelStrategy).
package com.amap.api.navi.enums;

public class TravelStrategy {
    public static final int SINGLE = 1000;
    public static final int MULTIPLE = 1001;
}
