// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightMode): a view with a night look.
package com.amap.api.navi.view.nightmode;

public interface NightMode {
    void processNightMode(boolean isNightMode);
}
