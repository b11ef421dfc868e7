/*
 * Wraps one OrderEntity together with an int code and a message, and can be written to an Android
 * Parcel and rebuilt from one, taking the nested order with it. writeToParcel writes code, msg and
 * then info, and the Parcel constructor reads them back in that same order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailData implements Parcelable {


    private int code;
    private String msg;
    private OrderEntity info;


    public OrderDetailData() {
    }

    protected OrderDetailData(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        // readParcelable needs OrderEntity's class loader to create the nested object recorded by
        // writeParcelable. If info was null when written, it is read back as null.
        info = in.readParcelable(OrderEntity.class.getClassLoader());
    }

    public static final Creator<OrderDetailData> CREATOR = new Creator<OrderDetailData>() {
        @Override
        public OrderDetailData createFromParcel(Parcel in) {
            return new OrderDetailData(in);
        }

        @Override
        public OrderDetailData[] newArray(int size) {
            return new OrderDetailData[size];
        }
    };

    public int getCode() {
        return code;
    }

    public OrderEntity getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(OrderEntity info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Includes info through its own toString. OrderEntity does not override toString here, so
        // that part shows Object's default class name and hash.
        return "OrderDetailData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Returning zero means no file descriptors are being parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        // Passes flags on so the nested OrderEntity is written with the same write flags as this
        // object.
        dest.writeParcelable(info, flags);
    }
}
