// Stand-in for the navigation SDK (com.amap.api.navi.enums.AMapNaviParallelRoadStatus): flags
// 0 none, 1 on the main road (a side road can be switched to), 2 on the side road.
package com.amap.api.navi.enums;

public class AMapNaviParallelRoadStatus {
    private final int mParallelRoadStatusFlag;
    private final int mElevatedRoadStatusFlag;

    public AMapNaviParallelRoadStatus(int parallelRoadStatusFlag, int elevatedRoadStatusFlag) {
        mParallelRoadStatusFlag = parallelRoadStatusFlag;
        mElevatedRoadStatusFlag = elevatedRoadStatusFlag;
    }

    public int getmParallelRoadStatusFlag() { return mParallelRoadStatusFlag; }
    public int getmElevatedRoadStatusFlag() { return mElevatedRoadStatusFlag; }
}
