// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeTextView): a plain TextView that keeps
// whether it is in night mode.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeTextView extends android.widget.TextView implements NightMode {
    private boolean nightMode;

    public NightModeTextView(Context context) {
        super(context);
    }

    public NightModeTextView(Context context, AttributeSet attrs) {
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
