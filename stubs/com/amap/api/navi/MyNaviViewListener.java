// Stand-in for the navigation SDK (com.amap.api.navi.MyNaviViewListener): the navigation view's
// events for its page controller; every method is a no-op unless overridden.
package com.amap.api.navi;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.model.InnerNaviInfo;

public interface MyNaviViewListener extends AMapNaviViewListener {
    default void onCameraChange(CameraPosition position) {}
    default void onNaviInfoUpdate(InnerNaviInfo info) {}
    default void showOrHideCrossImage(boolean isHide) {}
    default void speedViewShowOrHideIntervalSegment(boolean isShow, float interval) {}
}
