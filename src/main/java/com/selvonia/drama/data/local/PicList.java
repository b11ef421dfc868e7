/*
 * Holds an integer code, a message string and a list of strings, and carries them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor share the order code, msg,
 * list.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicList implements Parcelable
{
    private int code;
    private String msg;
    private List<String> list;

    /**
     * Leaves list null, so callers must set it before iterating.
     */
    public PicList()
    {
    }

    /**
     * createStringArrayList returns a new ArrayList, or null when the list was written as null.
     */
    protected PicList(Parcel in)
    {
        code = in.readInt();
        msg = in.readString();
        list = in.createStringArrayList();
    }

    public static final Creator<PicList> CREATOR = new Creator<PicList>()
    {
        @Override
        public PicList createFromParcel(Parcel in)
        {
            return new PicList(in);
        }

        @Override
        public PicList[] newArray(int size)
        {
            return new PicList[size];
        }
    };

    public int getCode()
    {
        return code;
    }

    public List<String> getList()
    {
        return list;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setList(List<String> list)
    {
        this.list = list;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    @Override
    public String toString()
    {
        return "PicList{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Uses the same order as the constructor: int code, then msg, then the string list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeStringList(list);
    }
}
