package alnelia.sdk.ui.navi.view;

import android.util.Log;

/** Stand-in for the SDK's crash reporting: errors go to the log. */
public final class ErrorReporter {
    public static void report(Throwable error, String className, String method) {
        Log.e("AMapNavi", className + "." + method, error);
    }

    public static void reportError(Throwable error, String className, String method) {
        report(error, className, method);
    }
}
