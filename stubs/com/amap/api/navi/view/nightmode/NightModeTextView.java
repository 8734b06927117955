// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeTextView): a plain TextView;
// it has no night look of its own, so night mode changes nothing.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeTextView extends android.widget.TextView implements NightMode {
    public NightModeTextView(Context context) {
        super(context);
    }

    public NightModeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean isNightMode) {
    }
}
