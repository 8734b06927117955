package alnelia.sdk.ui.navi.view;

import android.content.Context;

/** Stand-in for the statistics upload: the record goes to the log. */
public final class EventTracker {
    public static void track(NaviStatistics statistics, Context context) {
        NaviLogger.log(statistics.name, statistics.record);
    }
}
