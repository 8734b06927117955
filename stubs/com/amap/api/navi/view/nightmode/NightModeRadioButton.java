// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeRadioButton): a plain RadioButton;
// it has no night look of its own, so night mode changes nothing.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeRadioButton extends android.widget.RadioButton implements NightMode {
    public NightModeRadioButton(Context context) {
        super(context);
    }

    public NightModeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean isNightMode) {
    }
}
