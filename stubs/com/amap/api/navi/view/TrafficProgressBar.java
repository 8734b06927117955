// Stand-in for the navigation SDK (com.amap.api.navi.view.TrafficProgressBar): a plain view keeping its state; nothing is drawn.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;

public class TrafficProgressBar extends android.view.View {
    public TrafficProgressBar(Context context) {
        super(context);
    }

    public TrafficProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
