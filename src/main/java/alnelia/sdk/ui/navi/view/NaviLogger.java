package alnelia.sdk.ui.navi.view;

import android.util.Log;

public final class NaviLogger {
    public static void log(String tag, String message) {
        Log.d("AMapNavi", tag + ": " + message);
    }
}
