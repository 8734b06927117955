// Stand-in for the navigation SDK (com.amap.api.navi.model.AMapCalcRouteResult).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final int[] routeid;
    private final int calcRouteType;
    private final String errorDescription;

    public AMapCalcRouteResult(int errorCode, int[] routeid, int calcRouteType, String errorDescription) {
        this.errorCode = errorCode;
        this.routeid = routeid;
        this.calcRouteType = calcRouteType;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() { return errorCode; }
    public int[] getRouteid() { return routeid; }
    public int getCalcRouteType() { return calcRouteType; }
    public String getErrorDescription() { return errorDescription; }
}
