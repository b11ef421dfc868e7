/*
 * One skill offered by a user, carried between Android components as a Parcelable. Its fields are
 * strings, plus a list of image addresses. They are filled by the Parcel constructor or left at
 * their defaults, since there are no setters. money() gives callers a numeric-ready price string,
 * and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A skill offered by a user: its title, text, price (money per unit pre), images, city, stars,
 * type and sales count.
 */
public class SkillItem implements Parcelable {

    private String id;
    private String uid;
    private String name;
    private String face;
    private String title;
    private String text;
    /**
     * The raw price as sent, which may be null or empty. Use money() where a number is needed.
     */
    private String money;
    private String pre;
    private String image;
    /**
     * Written with writeStringList and read with createStringArrayList, so a null list comes back
     * null, not empty.
     */
    private ArrayList<String> images;
    private String city;
    private String star;
    private String subtype;
    private String typestr;
    private String snum;

    public SkillItem() {
    }

    /**
     * Mirrors writeToParcel field by field. images sits tenth on both sides, and any change must
     * be made to both at once.
     */
    protected SkillItem(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        face = in.readString();
        title = in.readString();
        text = in.readString();
        money = in.readString();
        pre = in.readString();
        image = in.readString();
        images = in.createStringArrayList();
        city = in.readString();
        star = in.readString();
        subtype = in.readString();
        typestr = in.readString();
        snum = in.readString();
    }

    public static final Creator<SkillItem> CREATOR = new Creator<SkillItem>() {
        @Override
        public SkillItem createFromParcel(Parcel in) {
            return new SkillItem(in);
        }

        @Override
        public SkillItem[] newArray(int size) {
            return new SkillItem[size];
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

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getMoney() {
        return money;
    }

    public String getPre() {
        return pre;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getCity() {
        return city;
    }

    public String getStar() {
        return star;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTypestr() {
        return typestr;
    }

    public String getSnum() {
        return snum;
    }

    /**
     * The price as a number for reckoning; an empty price counts as "0", which is shown as
     * negotiable.
     */
    public String money() {
        // Maps null or an empty price to "0" and returns anything else unchanged. For example,
        // null gives "0", "" gives "0", and "120" gives "120". A non-numeric value such as "abc"
        // passes through as is.
        return money == null || money.isEmpty() ? "0" : money;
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
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(money);
        dest.writeString(pre);
        dest.writeString(image);
        dest.writeStringList(images);
        dest.writeString(city);
        dest.writeString(star);
        dest.writeString(subtype);
        dest.writeString(typestr);
        dest.writeString(snum);
    }
}
