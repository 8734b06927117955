// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeRadioImageView): a
// selectable night-mode image with a width:height ratio.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class NightModeRadioImageView extends NightModeImageView {
    private int scaleWidth, scaleHeight;

    public NightModeRadioImageView(Context context) {
        super(context);
    }

    public NightModeRadioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelect(boolean select) {
        setSelected(select);
    }

    /** Keeps the view's height at width * height / width of the ratio. */
    public void setScale(int width, int height) {
        scaleWidth = width;
        scaleHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scaleWidth > 0) setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * scaleHeight / scaleWidth);
    }
}
