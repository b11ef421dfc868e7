/*
 * Holds a reply listing a user's works: a status code and a list of Works, each made only of text
 * fields. Works can be packed into an Android Parcel, so one work can be handed between
 * components. writeToParcel writes the seven strings in one fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Work history reply.
 */
public class WorksList {

    private int code;
    private List<Works> list;

    public int getCode() {
        return code;
    }

    public List<Works> getList() {
        return list;
    }

    /**
     * One work: production company, director, post, role, kind and year.
     */
    public static class Works implements Parcelable {

        private String id;
        private String company;
        private String director;
        private String post;
        private String role;
        private String subtype;
        private String time;

        public Works() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
         * names, so changing the order on one side only would shift every value into the wrong
         * field.
         */
        protected Works(Parcel in) {
            id = in.readString();
            company = in.readString();
            director = in.readString();
            post = in.readString();
            role = in.readString();
            subtype = in.readString();
            time = in.readString();
        }

        /**
         * Android uses this to rebuild Works from a Parcel and to make arrays of them. Parcelable
         * needs a public static field named CREATOR.
         */
        public static final Creator<Works> CREATOR = new Creator<Works>() {
            @Override
            public Works createFromParcel(Parcel in) {
                return new Works(in);
            }

            @Override
            public Works[] newArray(int size) {
                return new Works[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getCompany() {
            return company;
        }

        public String getDirector() {
            return director;
        }

        public String getPost() {
            return post;
        }

        public String getRole() {
            return role;
        }

        public String getSubtype() {
            return subtype;
        }

        public String getTime() {
            return time;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(company);
            dest.writeString(director);
            dest.writeString(post);
            dest.writeString(role);
            dest.writeString(subtype);
            dest.writeString(time);
        }
    }
}
