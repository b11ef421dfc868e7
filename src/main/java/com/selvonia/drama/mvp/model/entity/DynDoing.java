/*
 * Stores seven detail values for an item nested in a post and moves them through Parcel. The
 * Parcel constructor and writeToParcel both walk id, title, image, stype, day, city, num in that
 * order, with day as the only int, so the two must change together. The getters and setters return
 * and store each value unchanged, and toString prints all seven fields for debugging.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

//        朋友圈信息详情
public class DynDoing implements Parcelable {
    private String id;
    private String title;
    private String image;
    private String stype;
    private int day;
    private String city;
    private String num;

    /**
     * Reads the fields back in the order writeToParcel wrote them; a single mismatch shifts every
     * later value.
     */
    protected DynDoing(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        stype = in.readString();
        // day is the only int. Reading it as a string or moving it would misread city and num.
        day = in.readInt();
        city = in.readString();
        num = in.readString();
    }

    /**
     * Lets Parcel rebuild a DynDoing through the protected constructor; newArray returns an array
     * of nulls of the given size.
     */
    public static final Creator<DynDoing> CREATOR = new Creator<DynDoing>() {
        @Override
        public DynDoing createFromParcel(Parcel in) {
            return new DynDoing(in);
        }

        @Override
        public DynDoing[] newArray(int size) {
            return new DynDoing[size];
        }
    };

    /**
     * Leaves the strings null and day at 0.
     */
    public DynDoing(){

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getCity() {
        return city;
    }

    public int getDay() {
        return day;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getNum() {
        return num;
    }

    public String getStype() {
        return stype;
    }

    public String getTitle() {
        return title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DynDoing{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", stype='" + stype + '\'' +
                ", day=" + day +
                ", city='" + city + '\'' +
                ", num='" + num + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the constructor. city sits between day and num here, a slot that
        // DynNotice does not have, so the two types' parcels cannot be read as each other.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(stype);
        dest.writeInt(day);
        dest.writeString(city);
        dest.writeString(num);
    }
}
