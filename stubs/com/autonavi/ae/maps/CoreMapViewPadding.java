// Stand-in for the navigation SDK's engine padding (com.autonavi.ae.maps.CoreMapViewPadding).
package com.autonavi.ae.maps;

public class CoreMapViewPadding {
    public int screenWidth;
    public int screenHeight;
}
