// Stand-in for the navigation SDK (com.amap.api.navi.view.statusbar.NavigationStatusBarView): the
// navigation page's own status bar (clock and volume), kept as plain views.
package com.amap.api.navi.view.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.view.nightmode.NightMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NavigationStatusBarView extends android.widget.LinearLayout implements NightMode,
        TimeChangeBroadcastReceiver.OnTimeChangeCallBack {
    /** Shows whether navigation speech is muted (selected) or speaks. */
    public static class VolumeView extends ImageView {
        public VolumeView(Context context) {
            super(context);
        }

        public void updateMuteMode() {
            setSelected(!AMapNavi.getInstance(getContext()).isSpeaking());
        }
    }

    private final TextView clock;
    private final VolumeView volumeView;
    private boolean nightMode;

    public NavigationStatusBarView(Context context) {
        this(context, null);
    }

    public NavigationStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clock = new TextView(context);
        volumeView = new VolumeView(context);
        addView(clock);
        addView(volumeView);
    }

    public void onCreate() {
        onUpdate();
        volumeView.updateMuteMode();
        TimeChangeBroadcastReceiver.getInstance().addOnTimeChangeCallBack(getContext(), this);
    }

    public void onDestroy() {
        TimeChangeBroadcastReceiver.getInstance().removeOnTimeChangeCallBack(getContext(), this);
    }

    @Override
    public void onUpdate() {
        clock.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }

    public VolumeView getVolumeView() {
        return volumeView;
    }

    /** Height of the bar, in pixels. */
    public void layoutView(Context context, int height) {
        setMinimumHeight(height);
    }

    @Override
    public void processNightMode(boolean isNightMode) {
        nightMode = isNightMode;
    }
}
