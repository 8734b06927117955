// Stand-in for the navigation SDK (com.amap.api.navi.view.DriveWayView): a plain view keeping its state; nothing is drawn.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;

public class DriveWayView extends android.view.View {
    public DriveWayView(Context context) {
        super(context);
    }

    public DriveWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
