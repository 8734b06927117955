// Stand-in for the navigation SDK (com.amap.api.navi.model.AMapNaviTrafficFacilityInfo): only passed to listeners.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
