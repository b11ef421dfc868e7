/*
 * Carries one post-change row of five strings and moves it through Android's Parcelable contract,
 * writing id, name, face, type and oldtype in that order and reading them back the same way.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Feed row of a user who changed their post.
 */
public class DynContent4 implements Parcelable {
    private String id;
    private String name;
    private String face;
    private String type;
    /**
     * Nothing in this class compares oldtype with type; both are passed on exactly as received.
     */
    private String oldtype;

    public DynContent4() {
    }

    /**
     * type is read before oldtype, matching the write order; swapping the two lines would exchange
     * them silently.
     */
    protected DynContent4(Parcel in) {
        id = in.readString();
        name = in.readString();
        face = in.readString();
        type = in.readString();
        oldtype = in.readString();
    }

    public static final Creator<DynContent4> CREATOR = new Creator<DynContent4>() {
        @Override
        public DynContent4 createFromParcel(Parcel in) {
            return new DynContent4(in);
        }

        @Override
        public DynContent4[] newArray(int size) {
            return new DynContent4[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getType() {
        return type;
    }

    public String getOldtype() {
        return oldtype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(type);
        dest.writeString(oldtype);
    }
}
