// Stand-in for the navigation SDK (com.amap.api.navi.INaviInfoCallback): what the navigation page
// tells the app that opened it; every method is a no-op unless overridden.
package com.amap.api.navi;

public interface INaviInfoCallback {
    default void onExitPage(int type) {}
    default void onArriveDestination(boolean isEmulator) {}
    default void onStartNavi(int type) {}
    default void onBroadcastModeChanged(int mode) {}
    default void onDayAndNightModeChanged(int mode) {}
    default void onMapTypeChanged(int type) {}
    default void onNaviDirectionChanged(int direction) {}
    default void onScaleAutoChanged(boolean auto) {}
    default void onStopSpeaking() {}
    default void onStrategyChanged(int strategy) {}
}
