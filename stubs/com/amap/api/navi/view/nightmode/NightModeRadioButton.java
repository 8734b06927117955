// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeRadioButton): a plain RadioButton that keeps
// whether it is in night mode.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeRadioButton extends android.widget.RadioButton implements NightMode {
    private boolean nightMode;

    public NightModeRadioButton(Context context) {
        super(context);
    }

    public NightModeRadioButton(Context context, AttributeSet attrs) {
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
