// Stand-in for the navigation SDK (com.amap.api.navi.view.ZoomButtonView): a plain view keeping its state; nothing is drawn.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;

public class ZoomButtonView extends android.widget.FrameLayout {
    public ZoomButtonView(Context context) {
        super(context);
    }

    public ZoomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
