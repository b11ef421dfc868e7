/*
 * Wraps a category reply: a code, a message and a list of entries. Each entry is parcelable, so a
 * single category can be handed to another screen with its title, picture and colour intact.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Reply listing the group categories.
 */
public class GroupHot {
    private int code;
    private String msg;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One category. */
    public static class ListBean implements Parcelable {
        private String title;
        private String pic;
        /**
         * color is a string, so any parsing into a colour value happens wherever it is used.
         */
        private String color;

        public ListBean() {
        }

        /**
         * Reads the three strings in the order writeToParcel writes them; swapping either side
         * would put the title into pic, and so on.
         */
        protected ListBean(Parcel in) {
            title = in.readString();
            pic = in.readString();
            color = in.readString();
        }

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

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getColor() {
            return color;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(pic);
            dest.writeString(color);
        }
    }
}
