package com.amap.api.maps2d;

import android.location.Location;

/** Stand-in for AMap's location source: the map activates it when "my location" is turned on. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
