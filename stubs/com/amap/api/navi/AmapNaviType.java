// Stand-in for the navigation SDK (com.amap.api.navi.AmapNaviType).
package com.amap.api.navi;

public enum AmapNaviType { DRIVER, WALK, RIDE, MOTORCYCLE }
