// Stand-in for the navigation SDK (com.amap.api.navi.NaviSetting): navigation settings kept as state.
package com.amap.api.navi;

public class NaviSetting {
    private int etaShowMode;
    private boolean screenAlwaysBright = true;
    private boolean filterShowCrossMessage;

    /** 0 shows what is left of the whole route, 1 what is left to the next via point. */
    public int getEtaShowMode() { return etaShowMode; }
    public void setEtaShowMode(int mode) { etaShowMode = mode; }
    public boolean isScreenAlwaysBright() { return screenAlwaysBright; }
    public void setScreenAlwaysBright(boolean bright) { screenAlwaysBright = bright; }
    public void SetFilterShowCrossMessageStatus(boolean filter) { filterShowCrossMessage = filter; }
}
