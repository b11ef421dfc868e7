package com.amap.api.maps2d;

/** Stand-in for AMap's map UI settings. */
public final class UiSettings {
    UiSettings() {
    }

    /** The map draws no buttons here, so there is nothing to show or hide. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
