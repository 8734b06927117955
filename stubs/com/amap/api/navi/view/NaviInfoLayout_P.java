// Stand-in for the navigation SDK (com.amap.api.navi.view.NaviInfoLayout_P): the portrait navi
// info panel; it keeps the last info, GPS status and what is shown.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import com.amap.api.col._3nsl.hc;
import com.amap.api.navi.model.InnerNaviInfo;

public class NaviInfoLayout_P extends android.widget.FrameLayout {
    private InnerNaviInfo naviInfo;
    private hc gpsStatus;
    private boolean gpsViewVisible, expanded = true, secondActionVisible;

    public NaviInfoLayout_P(Context context) {
        super(context);
    }

    public NaviInfoLayout_P(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateNaviInfo(InnerNaviInfo info) { naviInfo = info; }
    public InnerNaviInfo getNaviInfo() { return naviInfo; }
    /** The GPS-weak hint is shown only when visible and the signal is weak or none. */
    public void updateGpsStatus(hc status) { gpsStatus = status; }
    public void setGPSViewVisible(boolean visible) { gpsViewVisible = visible; }
    public boolean isGpsWeakShown() { return gpsViewVisible && gpsStatus != null && gpsStatus.ordinal() <= hc.WEAK.ordinal(); }
    public void expandNaviInfo(boolean expand) { expanded = expand; }
    public void setSecondActionVisible(boolean visible) { secondActionVisible = visible; }
}
