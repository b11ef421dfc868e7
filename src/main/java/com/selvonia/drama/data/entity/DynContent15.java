/*
 * Carries a nearby person's picture and distance, both as strings, through Android's Parcelable
 * contract, writing image before distance and reading them back in that order.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Feed row of a person nearby.
 */
public class DynContent15 implements Parcelable {
    private String image;
    /**
     * distance is kept as text as received; nothing here parses it or attaches a unit.
     */
    private String distance;

    public DynContent15() {
    }

    protected DynContent15(Parcel in) {
        image = in.readString();
        distance = in.readString();
    }

    public static final Creator<DynContent15> CREATOR = new Creator<DynContent15>() {
        @Override
        public DynContent15 createFromParcel(Parcel in) {
            return new DynContent15(in);
        }

        @Override
        public DynContent15[] newArray(int size) {
            return new DynContent15[size];
        }
    };

    public String getImage() {
        return image;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Returns 0: no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(distance);
    }
}
