// Stand-in for the navigation SDK (com.amap.api.navi.AMapNaviViewListener): events of the
// navigation view; every method is a no-op unless overridden.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    default void onNaviSetting() {}
    default void onNaviCancel() {}
    default boolean onNaviBackClick() { return false; }
    default void onNaviMapMode(int mode) {}
    default void onNaviTurnClick() {}
    default void onNextRoadClick() {}
    default void onScanViewButtonClick() {}
    default void onLockMap(boolean locked) {}
    default void onNaviViewLoaded() {}
    default void onMapTypeChanged(int mapType) {}
    default void onNaviViewShowMode(int showMode) {}
}
