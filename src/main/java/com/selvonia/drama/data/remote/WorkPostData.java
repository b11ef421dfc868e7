/*
 * Carries one server reply made of a status code, a message and a list of WorkPost items, and lets
 * it be passed between Android components as a Parcelable. Writing and reading happen in the same
 * fixed order: code, then msg, then the typed list. CREATOR rebuilds an instance by calling the
 * Parcel constructor.
 */
package com.selvonia.drama.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvonia.drama.data.entity.WorkPost;

import java.util.List;

public class WorkPostData implements Parcelable {
    public static final Creator<WorkPostData> CREATOR = new Creator<WorkPostData>() {
        @Override
        public WorkPostData createFromParcel(Parcel in) {
            return new WorkPostData(in);
        }

        @Override
        public WorkPostData[] newArray(int size) {
            return new WorkPostData[size];
        }
    };
    private int code;
    private String msg;
    private List<WorkPost> list;

    public WorkPostData() {
    }

    /**
     * The field order here must match writeToParcel exactly. Each list element is recreated
     * through WorkPost.CREATOR, so WorkPost must stay parcelable for this to work.
     */
    protected WorkPostData(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        list = in.createTypedArrayList(WorkPost.CREATOR);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<WorkPost> getList() {
        return list;
    }

    public void setList(List<WorkPost> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // A null list is written as a marker that createTypedArrayList turns back into null rather
        // than an empty list.
        dest.writeTypedList(list);
    }

    @Override
    public String toString() {
        return "WorkPostData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }
}
