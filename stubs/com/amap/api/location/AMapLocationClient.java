package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client. There is no positioning service here: the position is a
 * setting, read from system properties when startLocation() is called:
 * "drama.lat", "drama.lng" (degrees), "drama.accuracy" (metres), "drama.province", "drama.city",
 * "drama.district", "drama.address". Unset ones default to central Beijing. "drama.location" set
 * to "off" makes the fix fail (error code 12, no location permission/service).
 * Each startLocation() delivers one fix to the listener on the main thread, unless stopLocation()
 * or onDestroy() comes first.
 */
public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (started && listener != null) {
                    listener.onLocationChanged(currentLocation());
                }
            }
        };
        mainHandler.post(pending);
    }

    public void stopLocation() {
        started = false;
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The position from the settings (see the class comment). */
    static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if ("off".equals(System.getProperty("drama.location"))) {
            location.setErrorCode(12);
            location.setErrorInfo("location service is off");
            return location;
        }
        location.setLatitude(number("drama.lat", 39.908722));
        location.setLongitude(number("drama.lng", 116.397499));
        location.setAccuracy((float) number("drama.accuracy", 30));
        location.setProvince(System.getProperty("drama.province", "北京市"));
        location.setCity(System.getProperty("drama.city", "北京市"));
        location.setDistrict(System.getProperty("drama.district", "东城区"));
        location.setAddress(System.getProperty("drama.address", "北京市东城区东长安街"));
        return location;
    }

    private static double number(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
