/*
 * Reads and writes the navigation settings in the private SharedPreferences file
 * amap_navi_setting, which prefs fetches on each call. Each setter writes one fixed key through a
 * private put overload chosen by the value's type. Strategy tabs have separate car keys and _MOTO
 * keys, and StrategyStore reads these back as bits. apply updates the in-memory values at once and
 * writes to disk later, so a read right after a write sees the new value.
 */
package alnelia.sdk.ui.navi.view;

import android.content.Context;
import android.content.SharedPreferences;

/** The navigation page's saved settings (broadcast mode, mute, map style, direction, strategy tabs). */
public final class PreferenceStore {
    /**
     * getSharedPreferences returns the same instance for a name within a process, so calling it on
     * every access does not reopen the file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("amap_navi_setting", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * False when the key has never been written.
     */
    public static boolean getFlag(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * A key must be read with the getter of the type it was stored as, or SharedPreferences throws
     * ClassCastException; here booleans go through putBoolean.
     */
    private static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * DAY_NIGHT_MODE, CAR_DIRECTION_MODE and SCALE_BROADCAST_CHANGE are stored as ints through
     * this overload, so they must be read with getInt.
     */
    private static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Any int is stored as given; the mode value is not checked.
     */
    public static void setBroadcastMode(Context context, int mode) {
        put(context, "SCALE_BROADCAST_CHANGE", mode);
    }

    /** Broadcast mode 3 is silence: it is kept as the mute flag. */
    public static void setMute(Context context, boolean mute) {
        put(context, "SCALE_MUTA_CHANGE", mute);
    }

    public static void setDayNightMode(Context context, int mapStyle) {
        put(context, "DAY_NIGHT_MODE", mapStyle);
    }

    public static void setDirectionMode(Context context, int mode) {
        put(context, "CAR_DIRECTION_MODE", mode);
    }

    public static void setScaleAutoChange(Context context, boolean auto) {
        put(context, "SCALE_AUTO_CHANGE", auto);
    }

    public static void setEagleMapMode(Context context, boolean eagle) {
        put(context, "MUSIC_SHOW_EAGLE_MAP_MODE", eagle);
    }

    /**
     * Tabs 1 to 4 map to bits 0 to 3 of the strategy that StrategyStore builds.
     */
    public static void setStrategyTab1(Context context, boolean on) {
        put(context, "NAVI_STRATEGY_TAB1", on);
    }

    public static void setStrategyTab2(Context context, boolean on) {
        put(context, "NAVI_STRATEGY_TAB2", on);
    }

    public static void setStrategyTab3(Context context, boolean on) {
        put(context, "NAVI_STRATEGY_TAB3", on);
    }

    public static void setStrategyTab4(Context context, boolean on) {
        put(context, "NAVI_STRATEGY_TAB4", on);
    }

    /**
     * The _MOTO keys hold the same tabs for motorcycle navigation and are read only when the
     * page's navi type is MOTORCYCLE.
     */
    public static void setMotoStrategyTab1(Context context, boolean on) {
        put(context, "NAVI_STRATEGY_TAB1_MOTO", on);
    }

    public static void setMotoStrategyTab2(Context context, boolean on) {
        put(context, "NAVI_STRATEGY_TAB2_MOTO", on);
    }

    public static void setMotoStrategyTab3(Context context, boolean on) {
        put(context, "NAVI_STRATEGY_TAB3_MOTO", on);
    }

    public static void setMotoStrategyTab4(Context context, boolean on) {
        put(context, "NAVI_STRATEGY_TAB4_MOTO", on);
    }
}
