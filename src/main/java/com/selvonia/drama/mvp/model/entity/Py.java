/*
 * Parcelable holder of two strings, burl and newurl, written and read in that order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Py implements Parcelable{
    /**
     * Must read burl before newurl to mirror writeToParcel; the no-arg constructor instead leaves
     * both null.
     */
    protected Py(Parcel in) {
        burl = in.readString();
        newurl = in.readString();
    }

    public static final Creator<Py> CREATOR = new Creator<Py>() {
        @Override
        public Py createFromParcel(Parcel in) {
            return new Py(in);
        }

        @Override
        public Py[] newArray(int size) {
            return new Py[size];
        }
    };

    private String burl;

    public String getBurl() {
        return burl;
    }

    public void setBurl(String burl) {
        this.burl = burl;
    }

    public String getNewurl() {
        return newurl;
    }

    public void setNewurl(String newurl) {
        this.newurl = newurl;
    }

    /**
     * Declared after its accessors; where a field sits has no effect on the Parcel layout, which
     * only the read and write calls fix.
     */
    private String newurl;

    public Py() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(burl);
        dest.writeString(newurl);
    }
}
