package alnelia.sdk.ui.navi.view;

import android.content.Context;

public final class DeviceInfo {
    /** 1 on a tablet (smallest width 600dp or more), 0 on a phone. */
    public static int getDeviceMode(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0;
    }
}
