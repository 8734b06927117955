// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeView): a plain View that keeps
// whether it is in night mode.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeView extends android.view.View implements NightMode {
    private boolean nightMode;

    public NightModeView(Context context) {
        super(context);
    }

    public NightModeView(Context context, AttributeSet attrs) {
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
