package alnelia.sdk.ui.navi.view;

import android.content.Context;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviType;

/** The route strategy chosen in the settings popup: one bit per preference tab (avoid jam, avoid fee, avoid highway, highway first). */
public final class StrategyStore {
    public static int getStrategy(Context context) {
        String suffix = AmapNaviPage.getInstance().getNaviType() == AmapNaviType.MOTORCYCLE ? "_MOTO" : "";
        int strategy = 0;
        for (int tab = 1; tab <= 4; tab++) {
            if (PreferenceStore.getBoolean(context, "NAVI_STRATEGY_TAB" + tab + suffix, tab == 1 && !suffix.isEmpty())) {
                strategy |= 1 << (tab - 1);
            }
        }
        return strategy;
    }
}
