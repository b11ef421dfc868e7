/*
 * Holds one list item: an int id, fifteen strings and two int counters, and it can be written to
 * an Android Parcel and rebuilt from one. The Parcel constructor and writeToParcel must go through
 * the same sequence of reads and writes, and every one of the eighteen fields is part of it. The
 * order in which the fields are declared differs from the parcel order. When adding a field,
 * follow the parcel order in both methods.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Notice extends BaseEntity implements Parcelable {

    /**
     * Declaration order does not match parcel order. anum is declared between type and text, but
     * it is written and read last, after newNum.
     */
    private int id;
    private String title;
    private String stype;
    private String image;
    private String copyright;
    private String city;
    private String jtime;
    private String jtsdayime;
    private String type;
    private int anum;
    private String text;
    /**
     * num is a String while anum and newNum are ints, so they are parcelled with different calls:
     * writeString versus writeInt.
     */
    private String num;
    private String style;
    private String sday;
    private String name;
    private String face;
    private String level;
    private int newNum;

    public Notice() {
    }

    /**
     * Reads id with readInt, then fifteen strings from title through level, then newNum and anum
     * with readInt. Each read must match writeToParcel in both position and type. If it does not,
     * every later value shifts without any error being raised.
     */
    protected Notice(Parcel in) {
        id = in.readInt();
        title = in.readString();
        stype = in.readString();
        image = in.readString();
        copyright = in.readString();
        city = in.readString();
        jtime = in.readString();
        jtsdayime = in.readString();
        type = in.readString();
        text = in.readString();
        num = in.readString();
        style = in.readString();
        sday = in.readString();
        name = in.readString();
        face = in.readString();
        level = in.readString();
        newNum = in.readInt();
        anum = in.readInt();
    }

    /**
     * Lets the framework rebuild Notice objects from a Parcel and create arrays of them.
     * createFromParcel hands off to the protected constructor, and newArray returns an array
     * filled with nulls.
     */
    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    public int getAnum() {
        return anum;
    }

    public String getCity() {
        return city;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getFace() {
        return face;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getJtime() {
        return jtime;
    }

    public String getJtsdayime() {
        return jtsdayime;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getNewNum() {
        return newNum;
    }

    public String getNum() {
        return num;
    }

    public String getSday() {
        return sday;
    }

    public String getStyle() {
        return style;
    }

    public String getStype() {
        return stype;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAnum(int anum) {
        this.anum = anum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJtime(String jtime) {
        this.jtime = jtime;
    }

    public void setJtsdayime(String jtsdayime) {
        this.jtsdayime = jtsdayime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSday(String sday) {
        this.sday = sday;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returning zero means no file descriptors are among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the values in the order the Parcel constructor reads them. writeString accepts null,
     * and the matching readString returns null, so unset String fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(stype);
        dest.writeString(image);
        dest.writeString(copyright);
        dest.writeString(city);
        dest.writeString(jtime);
        dest.writeString(jtsdayime);
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(num);
        dest.writeString(style);
        dest.writeString(sday);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(level);
        dest.writeInt(newNum);
        dest.writeInt(anum);
    }
}
