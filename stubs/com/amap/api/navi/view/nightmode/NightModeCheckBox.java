// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeCheckBox): a plain CheckBox that keeps
// whether it is in night mode.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeCheckBox extends android.widget.CheckBox implements NightMode {
    private boolean nightMode;

    public NightModeCheckBox(Context context) {
        super(context);
    }

    public NightModeCheckBox(Context context, AttributeSet attrs) {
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
