/*
 * Writes tag-prefixed messages to the Android log under the tag AMapNavi, at debug or error level.
 */
package alnelia.sdk.ui.navi.view;

import android.util.Log;

public final class NaviLogger {
    public static void log(String tag, String message) {
        Log.d("AMapNavi", tag + ": " + message);
    }

    public static void logError(String tag, String message) {
        Log.e("AMapNavi", tag + ": " + message);
    }
}
