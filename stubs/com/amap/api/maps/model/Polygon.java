// Stand-in for the map SDK (com.amap.api.maps.model.Polygon): a polygon kept on an AMap.
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Object> overlays;
    private final PolygonOptions options;

    public Polygon(List<Object> overlays, PolygonOptions options) {
        this.overlays = overlays;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        overlays.remove(this);
    }
}
