// Stand-in for the navigation SDK (com.amap.api.navi.model.AMapNaviCameraInfo): only passed to listeners.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
