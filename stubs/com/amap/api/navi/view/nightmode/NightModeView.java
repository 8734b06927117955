// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeView): a plain View;
// it has no night look of its own, so night mode changes nothing.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeView extends android.view.View implements NightMode {
    public NightModeView(Context context) {
        super(context);
    }

    public NightModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean isNightMode) {
    }
}
