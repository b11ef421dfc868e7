/*
 * Reply holding a status code and a list of albums. Only Album is Parcelable, so a single album
 * can be passed between screens in a parcel, but the reply as a whole cannot.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Photo album list reply.
 */
public class AlbumList {

    private int code;
    private ArrayList<Album> list;

    public int getCode() {
        return code;
    }

    public ArrayList<Album> getList() {
        return list;
    }

    /**
     * One album: its name, photo count and cover.
     */
    public static class Album implements Parcelable {

        private String id;
        private String title;
        /**
         * num is kept as a string, so a photo count must be parsed before any arithmetic.
         */
        private String num;
        private String pic;

        public Album() {
        }

        /**
         * Reads id, title, num and pic in the same order writeToParcel writes them; changing only
         * one side mixes up the fields.
         */
        protected Album(Parcel in) {
            id = in.readString();
            title = in.readString();
            num = in.readString();
            pic = in.readString();
        }

        /**
         * Android uses this to rebuild an Album from a parcel; newArray returns an array of nulls.
         */
        public static final Creator<Album> CREATOR = new Creator<Album>() {
            @Override
            public Album createFromParcel(Parcel in) {
                return new Album(in);
            }

            @Override
            public Album[] newArray(int size) {
                return new Album[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getPic() {
            return pic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(num);
            dest.writeString(pic);
        }
    }
}
