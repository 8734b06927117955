// Stand-in for the navigation SDK (com.amap.api.navi.view.OverviewButtonView): a plain view keeping its state; nothing is drawn.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;

public class OverviewButtonView extends android.widget.FrameLayout {
    public OverviewButtonView(Context context) {
        super(context);
    }

    public OverviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public boolean isChecked() {
        return isSelected();
    }
}
