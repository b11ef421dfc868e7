/*
 * Parcelable organizer record with id, name, face, level and type, so it can be carried between
 * screens.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Organizer of an activity.
 */
public class DoingUser implements Parcelable {

    private String id;
    private String name;
    private String face;
    /**
     * level and type are strings, so compare them as strings or parse them first.
     */
    private String level;
    private String type;

    public DoingUser() {
    }

    /**
     * Reads the five fields in the order writeToParcel writes them: id, name, face, level, type.
     * Reordering either side swaps values.
     */
    protected DoingUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        face = in.readString();
        level = in.readString();
        type = in.readString();
    }

    /**
     * CREATOR lets Android rebuild a DoingUser from a parcel; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<DoingUser> CREATOR = new Creator<DoingUser>() {
        @Override
        public DoingUser createFromParcel(Parcel in) {
            return new DoingUser(in);
        }

        @Override
        public DoingUser[] newArray(int size) {
            return new DoingUser[size];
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

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; null fields go into the parcel and come back out as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(level);
        dest.writeString(type);
    }
}
