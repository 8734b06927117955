package alnelia.sdk.ui.navi.view;

import android.content.Context;

/** Switches of the navigation page, kept with its settings. */
public final class FeatureFlags {
    public static boolean isEnabled(Context context, String name, boolean defValue) {
        return PreferenceStore.getBoolean(context, name, defValue);
    }
}
