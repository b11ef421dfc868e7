/*
 * Wraps a response with a status code, a message and two nested Parcelable objects, a PayEnity and
 * a Comment, and carries them through an Android Parcel. writeToParcel passes each nested object
 * to writeParcelable, which records the object's class so that readParcelable in the constructor
 * can rebuild it with the matching class loader.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayData implements Parcelable {
        private int code;
        private String msg;
        private PayEnity info;

        private Comment cinfo;

        public PayData() {
        }

        protected PayData(Parcel in) {
            code = in.readInt();
            msg = in.readString();
            // Reads must follow the write order: code, msg, info, then cinfo. An info or cinfo
            // that was null when written by writeParcelable is read back as null.
            info = in.readParcelable(PayEnity.class.getClassLoader());
            cinfo = in.readParcelable(Comment.class.getClassLoader());
        }

        public static final Creator<PayData> CREATOR = new Creator<PayData>() {
            @Override
            public PayData createFromParcel(Parcel in) {
                return new PayData(in);
            }

            @Override
            public PayData[] newArray(int size) {
                return new PayData[size];
            }
        };

        public Comment getCinfo() {
            return cinfo;
        }

        public int getCode() {
            return code;
        }

        public PayEnity getInfo() {
            return info;
        }

        public String getMsg() {
            return msg;
        }

        public void setCinfo(Comment cinfo) {
            this.cinfo = cinfo;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setInfo(PayEnity info) {
            this.info = info;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(code);
            dest.writeString(msg);
            // Passes the caller's flags down so that the nested objects see the same write
            // context.
            dest.writeParcelable(info, flags);
            dest.writeParcelable(cinfo, flags);
        }

}
