// Stand-in for the navigation SDK's engine manager (com.autonavi.amap.navicore.AMapNaviCoreManager).
package com.autonavi.amap.navicore;

public class AMapNaviCoreManager {
    private static boolean openNextRoadInfo;
    private static int gpsStrength = 8;

    /** Satellites in use; there is no receiver here, so the value set by setCurrentGpsStrength. */
    public static int getCurrentGpsStrength() { return gpsStrength; }
    public static void setCurrentGpsStrength(int satellites) { gpsStrength = satellites; }
    public static void setOpenNextRoadInfo(boolean open) { openNextRoadInfo = open; }
    public static boolean isOpenNextRoadInfo() { return openNextRoadInfo; }
}
