package com.amap.api.maps2d.model;

/** Stand-in for a circle on the AMap stand-in's map: centre and radius (metres), kept in memory. */
public final class Circle {
    private LatLng center;
    private double radius;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
