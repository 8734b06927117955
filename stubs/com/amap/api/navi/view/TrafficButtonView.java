// Stand-in for the navigation SDK (com.amap.api.navi.view.TrafficButtonView): a plain view keeping its state; nothing is drawn.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;

public class TrafficButtonView extends android.widget.FrameLayout {
    public TrafficButtonView(Context context) {
        super(context);
    }

    public TrafficButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
