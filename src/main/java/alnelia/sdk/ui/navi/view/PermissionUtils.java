/*
 * True only when the context holds the named runtime permission; checkSelfPermission needs API 23
 * or later.
 */
package alnelia.sdk.ui.navi.view;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
