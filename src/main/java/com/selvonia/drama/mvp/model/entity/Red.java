/*
 * Parcelable entity with counters num and ynum plus subtype, id, note and where. Only subtype, id,
 * note and where cross a Parcel, written and read in that order, so num and ynum come back as 0 in
 * a rebuilt copy, and toString leaves them out as well.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Red extends BaseEntity implements Parcelable {

    /**
     * Reads two ints then two strings, mirroring writeToParcel; reordering either side assigns
     * values to the wrong fields.
     */
    protected Red(Parcel in) {
        subtype = in.readInt();
        id = in.readInt();
        note = in.readString();
        where = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild a Red from a Parcel.
     */
    public static final Creator<Red> CREATOR = new Creator<Red>() {
        @Override
        public Red createFromParcel(Parcel in) {
            return new Red(in);
        }

        @Override
        public Red[] newArray(int size) {
            return new Red[size];
        }
    };
    private int num;
    private int ynum;
    private int subtype;
    private int id;
    private String note;
    private String where;

    public int getSubtype() {
        return subtype;
    }

    public int getNum() {
        return num;
    }

    public int getYnum() {
        return ynum;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setYnum(int ynum) {
        this.ynum = ynum;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    /**
     * Leaves every int at 0 and both strings null.
     */
    public Red() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subtype);
        dest.writeInt(id);
        dest.writeString(note);
        dest.writeString(where);
    }

    @Override
    public String toString() {
        return "Red{" +
                "subtype=" + subtype +
                ", id=" + id +
                ", note='" + note + '\'' +
                ", where='" + where + '\'' +
                '}';
    }

}
