// Stand-in for the navigation SDK (com.amap.api.navi.view.NextTurnTipView): a plain view keeping its state; nothing is drawn.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;

public class NextTurnTipView extends android.widget.ImageView {
    public NextTurnTipView(Context context) {
        super(context);
    }

    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconBitmap(android.graphics.Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /** Turn icon type of the navi info (2 left, 3 right, 9 straight, 15 arrive). */
    public void setIconType(int type) {
        setImageLevel(type);
    }
}
