// Stand-in for the map SDK (com.amap.api.maps.model.Polyline): a line kept on an AMap.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Object> overlays;
    private final PolylineOptions options;

    public Polyline(List<Object> overlays, PolylineOptions options) {
        this.overlays = overlays;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        overlays.remove(this);
    }
}
