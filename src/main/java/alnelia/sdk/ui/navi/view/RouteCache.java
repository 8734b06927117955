/*
 * Lists the routes held by the AMapNavi singleton, taken from the values of its path map; the keys
 * are dropped.
 */
package alnelia.sdk.ui.navi.view;

import android.content.Context;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import java.util.Collection;

/** The routes the navigation engine holds. */
public final class RouteCache {
    public static Collection<AMapNaviPath> get(Context context) {
        return AMapNavi.getInstance(context).getNaviPaths().values();
    }
}
