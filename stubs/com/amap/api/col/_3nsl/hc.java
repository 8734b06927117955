// Stand-in for the navigation SDK's internal GPS signal strength (com.amap.api.col._3nsl.hc).
package com.amap.api.col._3nsl;

public enum hc {
    NONE, WEAK, MEDIUM, STRONG;

    /** The strength for a count of satellites in use: 0 none, under 4 weak, under 8 medium, else strong. */
    public static hc a(int satellites) {
        return satellites <= 0 ? NONE : satellites < 4 ? WEAK : satellites < 8 ? MEDIUM : STRONG;
    }
}
