// Stand-in for the navigation SDK's internal plain navigation view (com.amap.api.col._3nsl.ii).
package com.amap.api.col._3nsl;

import android.content.Context;
import com.amap.api.navi.view.AbstractNaviView;

public class ii extends AbstractNaviView {
    public ii(Context context) {
        super(context);
    }
}
