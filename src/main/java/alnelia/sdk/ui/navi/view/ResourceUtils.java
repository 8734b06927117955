/*
 * Delegates to ThemeResources, which returns the context's own Resources.
 */
package alnelia.sdk.ui.navi.view;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
    public static Resources getResources(Context context) {
        return ThemeResources.getResources(context);
    }
}
