/*
 * Stores six values for an item nested in a post and parcels them as id, title, image, stype, day,
 * num. The layout matches DynDoing's except that city is missing, so the two types' parcels are
 * not interchangeable even though most field names match. The constructor and writeToParcel must
 * keep the same order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

//剧本详情
public class DynNotice implements Parcelable {

    private String id;
    private String title;
    private String image;
    private String stype;
    private int day;
    private String num;

    /**
     * Reads back in write order; day is read with readInt between stype and num.
     */
    protected DynNotice(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        stype = in.readString();
        day = in.readInt();
        num = in.readString();
    }

    /**
     * Lets Parcel rebuild a DynNotice through the protected constructor; newArray returns an array
     * of nulls.
     */
    public static final Creator<DynNotice> CREATOR = new Creator<DynNotice>() {
        @Override
        public DynNotice createFromParcel(Parcel in) {
            return new DynNotice(in);
        }

        @Override
        public DynNotice[] newArray(int size) {
            return new DynNotice[size];
        }
    };

    /**
     * Leaves the strings null and day at 0.
     */
    public DynNotice(){

    }

    @Override
    public int describeContents() {
        return 0;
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
        return "DynNotice{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", stype='" + stype + '\'' +
                ", day=" + day +
                ", num='" + num + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: five strings around one int, in this
        // exact order.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(stype);
        dest.writeInt(day);
        dest.writeString(num);
    }
}
