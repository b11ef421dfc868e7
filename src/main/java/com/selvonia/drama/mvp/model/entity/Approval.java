/*
 * Parcelable record of one user who liked a post; uid, face and type go through the parcel in that
 * order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who liked a post.
 */
public class Approval implements Parcelable {

    private String uid;
    private String face;
    private String type;

    public Approval() {
    }

    /**
     * Must read uid, face and type in the same order that writeToParcel writes them.
     */
    protected Approval(Parcel in) {
        uid = in.readString();
        face = in.readString();
        type = in.readString();
    }

    public static final Creator<Approval> CREATOR = new Creator<Approval>() {
        @Override
        public Approval createFromParcel(Parcel in) {
            return new Approval(in);
        }

        @Override
        public Approval[] newArray(int size) {
            return new Approval[size];
        }
    };

    /**
     * Within this class only the parcel constructor assigns uid; face and type also have setters.
     */
    public String getUid() {
        return uid;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(face);
        dest.writeString(type);
    }
}
