/*
 * Parcelable user card shown inside a post, holding id, name, face and a line of text.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User card shown inside a post.
 */
public class DynUser implements Parcelable {

    private String id;
    private String name;
    private String face;
    private String text;

    public DynUser() {
    }

    /**
     * Reads id, name, face and text in the order writeToParcel writes them; both sides must change
     * together.
     */
    protected DynUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        face = in.readString();
        text = in.readString();
    }

    public static final Creator<DynUser> CREATOR = new Creator<DynUser>() {
        @Override
        public DynUser createFromParcel(Parcel in) {
            return new DynUser(in);
        }

        @Override
        public DynUser[] newArray(int size) {
            return new DynUser[size];
        }
    };

    /**
     * There are no setters, so within this class only the parcel constructor assigns the fields.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getText() {
        return text;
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
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(text);
    }
}
