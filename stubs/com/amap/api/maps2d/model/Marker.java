package com.amap.api.maps2d.model;

/** Stand-in for a marker on the AMap stand-in's map: its position and rotation, kept in memory. */
public final class Marker {
    private LatLng position;
    private float rotateAngle;

    public Marker(MarkerOptions options) {
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }
}
