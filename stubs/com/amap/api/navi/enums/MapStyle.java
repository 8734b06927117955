// Stand-in for the navigation SDK (com.amap.api.navi.enums.MapStyle): day/night look of the navigation map.
package com.amap.api.navi.enums;

public enum MapStyle {
    AUTO(0), DAY(1), NIGHT(2), CUSTOM(3);

    private final int value;

    MapStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MapStyle getEnum(int value) {
        for (MapStyle style : values()) if (style.value == value) return style;
        return AUTO;
    }
}
