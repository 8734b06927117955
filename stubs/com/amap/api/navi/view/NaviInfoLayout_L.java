// Stand-in for the navigation SDK (com.amap.api.navi.view.NaviInfoLayout_L): the landscape navi
// info panel with its "continue" and emulator speed buttons.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NaviInfoLayout_L extends NaviInfoLayout_P {
    private final TextView continueButton;
    private final TextView simSpeedButton;
    private int emulatorSpeedLevel;

    public NaviInfoLayout_L(Context context) {
        this(context, null);
    }

    public NaviInfoLayout_L(Context context, AttributeSet attrs) {
        super(context, attrs);
        continueButton = new TextView(context);
        continueButton.setText("继续导航");
        continueButton.setId(com.amap.api.navi.R.id.navi_sdk_lbs_naviinfo_land_navi_continue);
        simSpeedButton = new TextView(context);
        simSpeedButton.setId(com.amap.api.navi.R.id.sim_speed);
        addView(continueButton);
        addView(simSpeedButton);
    }

    public TextView getContinueButton() { return continueButton; }
    public TextView getSimSpeedButton() { return simSpeedButton; }

    /** The continue button shows while the car is not locked in view (naviMode 1 only). */
    public void updateLandContinueLayout(boolean showContinue, int naviMode) {
        continueButton.setVisibility(showContinue && naviMode == 1 ? VISIBLE : GONE);
    }

    /** Emulator speed level 1..3, shown on the speed button; 0 hides it. */
    public void updateEmulatorInfo(int level) {
        emulatorSpeedLevel = level;
        simSpeedButton.setText(level > 0 ? "x" + level : "");
        simSpeedButton.setVisibility(level > 0 ? VISIBLE : GONE);
    }
}
