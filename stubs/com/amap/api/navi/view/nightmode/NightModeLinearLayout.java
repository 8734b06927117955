// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeLinearLayout): a plain LinearLayout;
// it has no night look of its own, so night mode changes nothing.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeLinearLayout extends android.widget.LinearLayout implements NightMode {
    public NightModeLinearLayout(Context context) {
        super(context);
    }

    public NightModeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean isNightMode) {
    }
}
