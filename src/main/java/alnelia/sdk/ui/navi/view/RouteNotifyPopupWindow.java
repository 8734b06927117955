package alnelia.sdk.ui.navi.view;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;

/** Tells that the route was changed on the way; a tap closes it. */
public final class RouteNotifyPopupWindow extends PopupWindow {
    public AMapNaviRouteNotifyData data;

    public RouteNotifyPopupWindow(Context context) {
        super(new TextView(context), -1, -2);
        ((TextView) getContentView()).setText("路线已更新");
        getContentView().setOnClickListener(v -> dismiss());
    }

    public void setNotifyData(AMapNaviRouteNotifyData data) {
        this.data = data;
    }

    public void destroy() {
        dismiss();
        data = null;
    }
}
