// Stand-in for the navigation SDK (com.amap.api.navi.view.DirectionView): a plain view keeping its state; nothing is drawn.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;

public class DirectionView extends android.widget.ImageView implements com.amap.api.navi.view.nightmode.NightMode {
    public DirectionView(Context context) {
        super(context);
    }

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean isNightMode) {
        setActivated(isNightMode);
    }
}
