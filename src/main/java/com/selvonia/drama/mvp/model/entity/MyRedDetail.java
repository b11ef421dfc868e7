/*
 * Holds a result with an int code, a message, a money string and a list of ListBean rows. Of these
 * types, only the nested ListBean can be written to an Android Parcel and rebuilt from one,
 * because the outer class has no Parcel code of its own. Each ListBean keeps five strings in a
 * fixed order, and writeToParcel and the Parcel constructor must both follow that order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyRedDetail extends BaseEntity {

    private int code;
    private String msg;
    /**
     * money is stored as a String, both here and in each row, so callers must parse it themselves
     * before doing any arithmetic.
     */
    private String money;
    /**
     * list stays null until setList is called, and getList returns this same reference rather than
     * a copy.
     */
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMoney() {
        return money;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class ListBean extends BaseEntity implements Parcelable {


        private String type;
        private String flag;
        private String title;
        private String money;
        private String time;


        public ListBean() {
        }

        /**
         * Reads type, flag, title, money and time in exactly the order writeToParcel writes them.
         * A Parcel stores no field names, so changing the order on one side only moves values into
         * the wrong fields.
         */
        protected ListBean(Parcel in) {
            this.type = in.readString();
            this.flag = in.readString();
            this.title = in.readString();
            this.money = in.readString();
            this.time = in.readString();
        }

        /**
         * Lets the Android framework rebuild ListBean objects from a Parcel and create arrays of
         * them. newArray returns an array of the given size filled with nulls.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getFlag() {
            return flag;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "type='" + type + '\'' +
                    ", flag='" + flag + '\'' +
                    ", title='" + title + '\'' +
                    ", money='" + money + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }

        /**
         * Returning zero means the parcelled data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay the exact mirror of the Parcel constructor. A new field needs one write here
         * and one read there, both at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.flag);
            dest.writeString(this.title);
            dest.writeString(this.money);
            dest.writeString(this.time);
        }
    }
}
