/*
 * Shows the text as a short Toast; call it from a thread with a Looper.
 */
package alnelia.sdk.ui.navi.view;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
