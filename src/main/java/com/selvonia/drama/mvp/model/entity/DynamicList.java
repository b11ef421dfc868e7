/*
 * Wraps a feed response made of a code, a message and a list of DynamicItem entries, parceled in
 * that order. Each item is written and rebuilt through DynamicItem's own parceling. A list written
 * as null comes back null after the round trip.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DynamicList implements Parcelable {

    private int code;
    private String msg;
    private List<DynamicItem> list;

    protected DynamicList(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        // Rebuilds each element with DynamicItem.CREATOR; a list written as null comes back null,
        // not empty.
        list = in.createTypedArrayList(DynamicItem.CREATOR);
    }

    public static final Creator<DynamicList> CREATOR = new Creator<DynamicList>() {
        @Override
        public DynamicList createFromParcel(Parcel in) {
            return new DynamicList(in);
        }

        @Override
        public DynamicList[] newArray(int size) {
            return new DynamicList[size];
        }
    };

    /**
     * Leaves code at 0 and msg and list null.
     */
    public DynamicList() { }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public List<DynamicItem> getList() {
        // Returns the stored list itself, so the caller's changes affect this object.
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<DynamicItem> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DynamicList{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Same order as the constructor: code, msg, list.
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeTypedList(list);
    }
}
