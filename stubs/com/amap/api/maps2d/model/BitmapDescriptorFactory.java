package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** Stand-in for AMap's icon factory. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
