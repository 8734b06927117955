// Stand-in for the map SDK (com.amap.api.maps.model.BitmapDescriptor): names a marker image, nothing is drawn.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    /** Hue of a default marker, or -1. */
    public final float hue;
    /** Drawable resource id, or 0. */
    public final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }
}
