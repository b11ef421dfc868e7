/*
 * Carries one shared friend's id, user id, name, face and type, and travels between components as
 * a Parcelable whose Parcel constructor and writeToParcel mirror each other field by field.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;
import com.selvonia.drama.base.BaseEntity;

/**
 * A friend two users have in common.
 */
public class CommonFriend extends BaseEntity implements Parcelable {
    private String id;
    private String uid;
    private String name;
    private String face;
    private String type;

    public CommonFriend() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: id, uid, name, face, type. Both
     * lists must change together.
     */
    protected CommonFriend(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        face = in.readString();
        type = in.readString();
    }

    /**
     * CREATOR is the field Android looks up by name to rebuild instances; newArray sizes the
     * arrays used for typed lists.
     */
    public static final Creator<CommonFriend> CREATOR = new Creator<CommonFriend>() {
        @Override
        public CommonFriend createFromParcel(Parcel in) {
            return new CommonFriend(in);
        }

        @Override
        public CommonFriend[] newArray(int size) {
            return new CommonFriend[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only these five fields are written, so any field declared in BaseEntity does not survive a
     * trip through a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(type);
    }
}
