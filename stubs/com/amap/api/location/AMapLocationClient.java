// Stand-in for the location SDK (com.amap.api.location.AMapLocationClient). The fix comes from the
// system property "amap.location" ("lat,lon"), else from Android's location service (last known
// fix of any provider); with none the listener gets an error code. The address is that of the
// nearest place in the stand-in's place list (see Inputtips).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

public class AMapLocationClient {
    private static boolean privacyAgreed;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Empty in this stub, so whether the privacy notice was shown has no effect, and only
     * updatePrivacyAgree decides, in locate. The SDK records both states for its privacy check.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(this::deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (!started) return;
        AMapLocation location = locate();
        if (option.isOnceLocation()) started = false;
        else handler.postDelayed(this::deliver, option.getInterval());
        if (listener != null) listener.onLocationChanged(location);
    }

    private AMapLocation locate() {
        AMapLocation result = new AMapLocation("lbs");
        Location fix = null;
        String setting = System.getProperty("amap.location");
        if (!privacyAgreed) {
            result.setErrorCode(555570);
            result.setErrorInfo("privacy not agreed");
            return result;
        }
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",");
            fix = new Location("setting");
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
        } else if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            result.setErrorInfo("no location permission");
            return result;
        } else {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) fix = last;
            }
        }
        if (fix == null) {
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
            result.setErrorInfo("no location fix");
            return result;
        }
        result.set(fix);
        if (option.isNeedAddress()) {
            Tip nearest = Inputtips.nearest(context, fix.getLatitude(), fix.getLongitude());
            if (nearest != null) {
                result.setCity(nearest.getCity());
                result.setAddress(nearest.getDistrict() + nearest.getAddress());
                result.setPoiName(nearest.getName());
            }
        }
        return result;
    }
}
