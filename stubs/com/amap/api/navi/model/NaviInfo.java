// Stand-in for the navigation SDK (com.amap.api.navi.model.NaviInfo): where navigation stands.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class NaviInfo {
    int pathRetainDistance;
    int pathRetainTime;
    int routeRemainLightCount;
    int curStepRetainDistance;
    int iconType;
    String currentRoadName;
    String nextRoadName;
    AMapNaviToViaInfo[] toViaInfo;
    AMapNotAvoidInfo notAvoidInfo;

    public NaviInfo(int pathRetainDistance, int pathRetainTime, int routeRemainLightCount, int curStepRetainDistance,
            int iconType, String currentRoadName, String nextRoadName) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.routeRemainLightCount = routeRemainLightCount;
        this.curStepRetainDistance = curStepRetainDistance;
        this.iconType = iconType;
        this.currentRoadName = currentRoadName;
        this.nextRoadName = nextRoadName;
    }

    public int getPathRetainDistance() { return pathRetainDistance; }
    public int getPathRetainTime() { return pathRetainTime; }
    public int getRouteRemainLightCount() { return routeRemainLightCount; }
    public int getCurStepRetainDistance() { return curStepRetainDistance; }
    public int getIconType() { return iconType; }
    /**
     * Always null in this stub, while the SDK's NaviInfo can give a bitmap of the turn icon.
     */
    public Bitmap getIconBitmap() { return null; }
    public String getCurrentRoadName() { return currentRoadName; }
    public String getNextRoadName() { return nextRoadName; }
    public AMapNaviToViaInfo[] getToViaInfo() { return toViaInfo; }
    public AMapNotAvoidInfo getNotAvoidInfo() { return notAvoidInfo; }
}
