/*
 * Full-width popup with a padded TextView that shows a route name and its saved time on two lines.
 * setContent also records the path id, so a caller can tell which route was offered. A tap
 * dismisses the window.
 */
package alnelia.sdk.ui.navi.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Tells of a faster route and the time it saves; a tap closes it. */
public final class RoutePopupWindow extends PopupWindow {
    public final TextView text;
    public long pathId;

    public RoutePopupWindow(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text = (TextView) getContentView();
        // setPadding takes raw pixels, so the margin is 24 px at every density.
        text.setPadding(24, 24, 24, 24);
        text.setOnClickListener(v -> dismiss());
    }

    public void setContent(String pathName, String savedTime, long pathId) {
        this.pathId = pathId;
        text.setText(pathName + "\n" + savedTime);
    }
}
