package alnelia.sdk.ui.navi.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Layouts and resources of the navigation page; theme names the page theme (0: the default one). */
public final class ThemeResources {
    public static int theme;

    public static View inflate(Context context, int layout, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layout, root, root != null);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }
}
