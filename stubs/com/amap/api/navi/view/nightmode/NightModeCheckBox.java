// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeCheckBox): a plain CheckBox;
// it has no night look of its own, so night mode changes nothing.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeCheckBox extends android.widget.CheckBox implements NightMode {
    public NightModeCheckBox(Context context) {
        super(context);
    }

    public NightModeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean isNightMode) {
    }
}
