/*
 * Carries one order row as eight strings and moves it through Android's Parcelable contract.
 * writeToParcel writes id, uid, name, face, type, title, money and subtype in that order, and the
 * Parcel constructor, reached through CREATOR, reads them back the same way. No setters exist, so
 * after construction the values change only by rebuilding the object.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Feed row of a reward or skill order.
 */
public class DynContent10 implements Parcelable {
    private String id;
    private String uid;
    private String name;
    private String face;
    private String type;
    private String title;
    /**
     * money stays a string; any sum or comparison needs the caller to parse it first.
     */
    private String money;
    private String subtype;

    public DynContent10() {
    }

    /**
     * All fields are strings, so a read out of order would not throw; it would silently move
     * values, for instance putting money into title.
     */
    protected DynContent10(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        face = in.readString();
        type = in.readString();
        title = in.readString();
        money = in.readString();
        subtype = in.readString();
    }

    public static final Creator<DynContent10> CREATOR = new Creator<DynContent10>() {
        @Override
        public DynContent10 createFromParcel(Parcel in) {
            return new DynContent10(in);
        }

        @Override
        public DynContent10[] newArray(int size) {
            return new DynContent10[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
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

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(money);
        dest.writeString(subtype);
    }
}
