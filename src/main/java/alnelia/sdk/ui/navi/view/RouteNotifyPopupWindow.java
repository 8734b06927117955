/*
 * Full-width popup whose only content is a TextView with a fixed route-updated text, and a tap on
 * it dismisses the window. setNotifyData keeps the latest route notice for callers, and destroy
 * dismisses the window and drops the notice.
 */
package alnelia.sdk.ui.navi.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;

/** Tells that the route was changed on the way; a tap closes it. */
public final class RouteNotifyPopupWindow extends PopupWindow {
    public AMapNaviRouteNotifyData data;

    public RouteNotifyPopupWindow(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) getContentView()).setText("路线已更新");
        getContentView().setOnClickListener(v -> dismiss());
    }

    public void setNotifyData(AMapNaviRouteNotifyData data) {
        this.data = data;
    }

    public void destroy() {
        dismiss();
        // Clearing the field releases the notice once the window is gone.
        data = null;
    }
}
