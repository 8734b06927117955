package alnelia.sdk.ui.navi.view;

import android.content.Context;

/** Stand-in for the SDK's usage statistics: one record, kept but sent nowhere. */
public final class NaviStatistics {
    public final String name, version, code;
    public String record;

    public NaviStatistics(Context context, String name, String version, String code) {
        this.name = name;
        this.version = version;
        this.code = code;
    }

    public void record(String json) {
        record = json;
    }
}
