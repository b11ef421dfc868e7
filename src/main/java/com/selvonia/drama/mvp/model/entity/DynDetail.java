/*
 * Wraps one post-detail response: an int code, a message and a DynContent payload. writeToParcel
 * writes them as code, msg, info, and the Parcel constructor reads the same three values in the
 * same order. info is rebuilt through DynContent's own parceling and may come back null.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

//圈子详情
public class DynDetail implements Parcelable {

        private int code;
        private String msg;
        private DynContent info;

        protected DynDetail(Parcel in) {
                code = in.readInt();
                msg = in.readString();
                // Uses DynContent's class loader so the nested type can be found; an info written
                // as null reads back as null.
                info = in.readParcelable(DynContent.class.getClassLoader());
        }

        public static final Creator<DynDetail> CREATOR = new Creator<DynDetail>() {
                @Override
                public DynDetail createFromParcel(Parcel in) {
                        return new DynDetail(in);
                }

                @Override
                public DynDetail[] newArray(int size) {
                        return new DynDetail[size];
                }
        };

        /**
         * Leaves code at 0 and msg and info null until they are set.
         */
        public DynDetail() { }

        @Override
        public int describeContents() {
                return 0;
        }

        public int getCode() {
                return code;
        }

        public DynContent getInfo() {
                return info;
        }

        public String getMsg() {
                return msg;
        }

        public void setCode(int code) {
                this.code = code;
        }

        public void setInfo(DynContent info) {
                this.info = info;
        }

        public void setMsg(String msg) {
                this.msg = msg;
        }

        @Override
        public String toString() {
                return "DynDetail{" +
                        "code=" + code +
                        ", msg='" + msg + '\'' +
                        ", info=" + info +
                        '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

                // Order must match the constructor: code, then msg, then info.
                dest.writeInt(code);
                dest.writeString(msg);
                dest.writeParcelable(info, flags);
        }
}
