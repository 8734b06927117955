// Stand-in for the navigation SDK (com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver):
// tells its callbacks of each minute tick and time change, registered while any callback is.
package com.amap.api.navi.view.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimeChangeBroadcastReceiver extends BroadcastReceiver {
    public interface OnTimeChangeCallBack {
        default void onUpdate() {}
    }

    private static final TimeChangeBroadcastReceiver INSTANCE = new TimeChangeBroadcastReceiver();
    private final List<OnTimeChangeCallBack> callBacks = new CopyOnWriteArrayList<>();
    private Context registeredOn;

    public static TimeChangeBroadcastReceiver getInstance() {
        return INSTANCE;
    }

    public void addOnTimeChangeCallBack(Context context, OnTimeChangeCallBack callBack) {
        if (callBack == null || callBacks.contains(callBack)) return;
        callBacks.add(callBack);
        if (registeredOn == null) {
            registeredOn = context.getApplicationContext();
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            registeredOn.registerReceiver(this, filter);
        }
    }

    public void removeOnTimeChangeCallBack(Context context, OnTimeChangeCallBack callBack) {
        callBacks.remove(callBack);
        if (callBacks.isEmpty() && registeredOn != null) {
            registeredOn.unregisterReceiver(this);
            registeredOn = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (OnTimeChangeCallBack callBack : callBacks) callBack.onUpdate();
    }
}
