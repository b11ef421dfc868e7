/*
 * Parcelable skill card shown inside a post, holding id, title, text, image, money, stype and
 * subtype.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Skill shown inside a post.
 */
public class DynSkill implements Parcelable {

    private String id;
    private String title;
    private String text;
    private String image;
    /**
     * money is a string, so parse it before any arithmetic.
     */
    private String money;
    private String stype;
    private String subtype;

    public DynSkill() {
    }

    /**
     * Reads the seven fields in exactly the order writeToParcel writes them: id, title, text,
     * image, money, stype, subtype.
     */
    protected DynSkill(Parcel in) {
        id = in.readString();
        title = in.readString();
        text = in.readString();
        image = in.readString();
        money = in.readString();
        stype = in.readString();
        subtype = in.readString();
    }

    /**
     * CREATOR rebuilds a DynSkill from a parcel; newArray leaves every slot null.
     */
    public static final Creator<DynSkill> CREATOR = new Creator<DynSkill>() {
        @Override
        public DynSkill createFromParcel(Parcel in) {
            return new DynSkill(in);
        }

        @Override
        public DynSkill[] newArray(int size) {
            return new DynSkill[size];
        }
    };

    /**
     * There are only getters, so within this class the fields are set only by the parcel
     * constructor.
     */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getMoney() {
        return money;
    }

    public String getStype() {
        return stype;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; null fields are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(image);
        dest.writeString(money);
        dest.writeString(stype);
        dest.writeString(subtype);
    }
}
