/*
 * Holds a response with a status code, a message and a list of OrderEntity items, and flattens
 * them into an Android Parcel and back so the whole set can be passed between components. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them, and
 * CREATOR is the hook the platform calls to rebuild instances.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderEntityData implements Parcelable {
    private int code;
    private String msg;
    private List<OrderEntity> list;

    public OrderEntityData() {
    }

    protected OrderEntityData(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        // Rebuilds each element with OrderEntity.CREATOR; a list that was written as null comes
        // back as null rather than as an empty list.
        list = in.createTypedArrayList(OrderEntity.CREATOR);
    }

    public static final Creator<OrderEntityData> CREATOR = new Creator<OrderEntityData>() {
        @Override
        public OrderEntityData createFromParcel(Parcel in) {
            return new OrderEntityData(in);
        }

        @Override
        public OrderEntityData[] newArray(int size) {
            return new OrderEntityData[size];
        }
    };

    public int getCode() {
        return code;
    }

    public List<OrderEntity> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<OrderEntity> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "OrderEntityData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeTypedList(list);
    }
}
