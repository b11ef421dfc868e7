package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** Stand-in for AMap's marker icon: the bitmap it was made from. */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
