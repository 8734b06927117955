// Stand-in for the navigation SDK (com.amap.api.navi.AmapNaviPage): opens the navigation page
// (the stand-in host AmapRouteActivity) and holds what it was opened with.
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private AmapNaviParams params;
    private INaviInfoCallback callback;
    private boolean trafficEnable = true;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        this.params = params;
        this.callback = callback;
        Intent intent = new Intent().setClassName(context, "com.amap.api.navi.AmapRouteActivity");
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public AmapNaviParams getParams() { return params; }
    public INaviInfoCallback getCallback() { return callback; }

    public AmapNaviType getNaviType() {
        return params == null ? AmapNaviType.DRIVER : params.getNaviType();
    }

    /** 0: the map engine view (he), else the plain map view (ii). */
    public int getEngineType() { return 0; }
    public boolean isTrafficEnable() { return trafficEnable; }
    public void setTrafficEnable(boolean enable) { trafficEnable = enable; }
    public boolean showExitNaviDialog() { return true; }
    public boolean showVoiceAssistEnable() { return true; }
    public boolean isSecondActionVisible() { return false; }
    public boolean isShowCrossImage() { return true; }
    public boolean isShowRouteStrategyPreferenceView() { return true; }
    public boolean isDrawBackUpOverlay() { return true; }
}
