// Stand-in for the navigation SDK's internal map-engine navigation view (com.amap.api.col._3nsl.he):
// a plain map view keeping the state the navigation page sets.
package com.amap.api.col._3nsl;

import android.content.Context;
import com.amap.api.navi.view.AbstractNaviView;
import com.autonavi.ae.maps.CoreMapViewPadding;

public class he extends AbstractNaviView {
    private boolean innerMode;
    private boolean simple;
    private CoreMapViewPadding padding;
    private int scaleX, scaleY;

    public he(Context context) {
        super(context);
    }

    public void setNaviViewModel(boolean innerMode) {
        this.innerMode = innerMode;
    }

    /** Simple (true) or detailed look of the navigation map. */
    public void ト완둬ッ둬ト(boolean simple) {
        this.simple = simple;
    }

    /** Whether the route list and overview buttons are to be hidden: in the simple look. */
    public boolean ペペ애완애둬ッ애() {
        return simple;
    }

    /** The screen size the map engine lays out in. */
    public void ペッ애ト완완둬ペペ(CoreMapViewPadding padding) {
        this.padding = padding;
    }

    /** Position of the scale bar. */
    public void 애애완완둬ペトッ(int x, int y) {
        scaleX = x;
        scaleY = y;
    }
}
