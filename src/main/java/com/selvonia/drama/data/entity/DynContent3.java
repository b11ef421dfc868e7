/*
 * Carries a user plus a list of ListBean entries and moves the whole structure through Android's
 * Parcelable contract. The outer writeToParcel writes uid, name, face and type, then the list
 * through writeTypedList, which asks each ListBean to write its own four strings; reading reverses
 * this through createTypedArrayList and ListBean.CREATOR. Outer and inner layouts are kept
 * separately, so each pair of constructor and writeToParcel has to stay in step on its own.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Feed row of a user who made new friends.
 */
public class DynContent3 implements Parcelable {
    private String uid;
    private String name;
    private String face;
    private String type;
    private List<ListBean> list;

    public DynContent3() {
    }

    protected DynContent3(Parcel in) {
        uid = in.readString();
        name = in.readString();
        face = in.readString();
        type = in.readString();
        // ListBean.CREATOR rebuilds each element; typed lists store no class names, so the list
        // can only be read back through this creator.
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<DynContent3> CREATOR = new Creator<DynContent3>() {
        @Override
        public DynContent3 createFromParcel(Parcel in) {
            return new DynContent3(in);
        }

        @Override
        public DynContent3[] newArray(int size) {
            return new DynContent3[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getType() {
        return type;
    }

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(type);
        dest.writeTypedList(list);
    }

    /** One new friend. */
    public static class ListBean implements Parcelable {
        private String t_uid;
        private String t_name;
        private String t_face;
        private String t_type;

        public ListBean() {
        }

        /**
         * Reads t_uid, t_name, t_face and t_type in the order the nested writeToParcel writes
         * them.
         */
        protected ListBean(Parcel in) {
            t_uid = in.readString();
            t_name = in.readString();
            t_face = in.readString();
            t_type = in.readString();
        }

        /**
         * Used by the outer class when rebuilding list, not only by general Parcel callers.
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

        public String getT_uid() {
            return t_uid;
        }

        public String getT_name() {
            return t_name;
        }

        public String getT_face() {
            return t_face;
        }

        public String getT_type() {
            return t_type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(t_uid);
            dest.writeString(t_name);
            dest.writeString(t_face);
            dest.writeString(t_type);
        }
    }
}
