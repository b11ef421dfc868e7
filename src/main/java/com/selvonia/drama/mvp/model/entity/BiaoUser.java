/*
 * Parcelable user entry with id, name and face, so it can be passed between screens as one parcel.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user shown in a list of people.
 */
public class BiaoUser implements Parcelable {

    private String id;
    private String name;
    private String face;

    public BiaoUser() {
    }

    /**
     * Reads id, name and face in the order writeToParcel writes them; both sides must change
     * together.
     */
    protected BiaoUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        face = in.readString();
    }

    public static final Creator<BiaoUser> CREATOR = new Creator<BiaoUser>() {
        @Override
        public BiaoUser createFromParcel(Parcel in) {
            return new BiaoUser(in);
        }

        @Override
        public BiaoUser[] newArray(int size) {
            return new BiaoUser[size];
        }
    };

    /**
     * There are only getters, so within this class the fields are set only by the parcel
     * constructor.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; a null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(face);
    }
}
