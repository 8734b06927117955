// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeLinearLayout): a plain LinearLayout that keeps
// whether it is in night mode.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeLinearLayout extends android.widget.LinearLayout implements NightMode {
    private boolean nightMode;

    public NightModeLinearLayout(Context context) {
        super(context);
    }

    public NightModeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean isNightMode) {
        nightMode = isNightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }
}
