// Stand-in for the navigation SDK (com.amap.api.navi.AmapPageType).
package com.amap.api.navi;

public enum AmapPageType { ROUTE, NAVI }
