package com.amap.api.maps2d.model;

/** Stand-in for AMap's circle options: centre, radius (metres) and colours of a circle to add. */
public final class CircleOptions {
    LatLng center;
    double radius;
    /**
     * Width and colours are stored but never read; nothing is drawn.
     */
    float strokeWidth = 10f;
    int strokeColor = 0xFF000000;
    int fillColor = 0;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
