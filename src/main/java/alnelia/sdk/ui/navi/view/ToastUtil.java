/*
 * Forwards to ToastHelper, showing the text as a short toast.
 */
package alnelia.sdk.ui.navi.view;

import android.content.Context;

public final class ToastUtil {
    public static void show(Context context, String text) {
        ToastHelper.showToast(context, text);
    }
}
