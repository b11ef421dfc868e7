/*
 * Wraps a list of `MemberUse` entries with an integer status code and message, and makes the whole
 * response `Parcelable`. The parcel order is `code`, `list`, `msg`, which differs from the field
 * declaration order, and both the constructor and `writeToParcel` depend on it.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MemberUseInfo implements Parcelable{

    private int code;
    private String msg;
    /**
     * Declared as `ArrayList`, which is the type `createTypedArrayList` returns, so the
     * unparcelled value is assigned without conversion.
     */
    private ArrayList<MemberUse> list;

    public MemberUseInfo() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<MemberUse> getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setList(ArrayList<MemberUse> list) {
        this.list = list;
    }

    /**
     * Reads `code`, the list, then `msg`, matching `writeToParcel`. A list that was null when
     * written comes back as null, not empty.
     */
    protected MemberUseInfo(Parcel in) {
        code = in.readInt();
        list = in.createTypedArrayList(MemberUse.CREATOR);
        msg = in.readString();
    }

    public static final Creator<MemberUseInfo> CREATOR = new Creator<MemberUseInfo>() {
        @Override
        public MemberUseInfo createFromParcel(Parcel in) {
            return new MemberUseInfo(in);
        }

        @Override
        public MemberUseInfo[] newArray(int size) {
            return new MemberUseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list sits between the int and the string, so the reader's `MemberUse.CREATOR` must
     * consume exactly each element's eight values for `msg` to line up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(list);
        dest.writeString(msg);
    }

}
