// Stand-in for the map SDK (com.amap.api.maps.UiSettings): the map's control switches, kept as state.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true, myLocationButton, compass, scaleControls, rotateGestures = true,
            tiltGestures = true, gestureScaleByMapCenter;

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    /**
     * The margins are only stored and nothing reads them; in the SDK they move the map's logo.
     */
    private int logoLeftMargin, logoBottomMargin;
    public void setLogoLeftMargin(int margin) { logoLeftMargin = margin; }
    public void setLogoBottomMargin(int margin) { logoBottomMargin = margin; }
    public boolean isGestureScaleByMapCenter() { return gestureScaleByMapCenter; }
    public void setGestureScaleByMapCenter(boolean enabled) { gestureScaleByMapCenter = enabled; }
}
