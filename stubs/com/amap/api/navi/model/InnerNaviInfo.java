// Stand-in for the navigation SDK (com.amap.api.navi.model.InnerNaviInfo): the navi info the
// navigation view hands its listeners.
package com.amap.api.navi.model;

public class InnerNaviInfo extends NaviInfo {
    public InnerNaviInfo(NaviInfo info) {
        super(info.pathRetainDistance, info.pathRetainTime, info.routeRemainLightCount, info.curStepRetainDistance,
                info.iconType, info.currentRoadName, info.nextRoadName);
        toViaInfo = info.toViaInfo;
        notAvoidInfo = info.notAvoidInfo;
    }
}
