// Stand-in for the navigation SDK (com.amap.api.navi.model.RouteOverlayOptions): route drawing options.
package com.amap.api.navi.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class RouteOverlayOptions {
    private Rect rect;
    private Bitmap smoothTraffic, unknownTraffic, slowTraffic, jamTraffic, veryJamTraffic, passRoute;

    /** Area of the screen an overview fits the route into, or null. */
    public Rect getRect() { return rect; }
    public void setRect(Rect rect) { this.rect = rect; }
    public void setSmoothTraffic(Bitmap bitmap) { smoothTraffic = bitmap; }
    public void setUnknownTraffic(Bitmap bitmap) { unknownTraffic = bitmap; }
    public void setSlowTraffic(Bitmap bitmap) { slowTraffic = bitmap; }
    public void setJamTraffic(Bitmap bitmap) { jamTraffic = bitmap; }
    public void setVeryJamTraffic(Bitmap bitmap) { veryJamTraffic = bitmap; }
    public void setPassRoute(Bitmap bitmap) { passRoute = bitmap; }
}
