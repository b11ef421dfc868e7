/*
 * A user's videos, as a status code, a vid string and a list of Video, carried between Android
 * components as a Parcelable. VideoList writes its code and vid, then hands the list to
 * writeTypedList. That call writes each Video through Video's own writeToParcel, and Video.CREATOR
 * rebuilds them on the way back. Both levels depend on the read order matching the write order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Videos of a user; vid is the video album id.
 */
public class VideoList implements Parcelable {

    private int code;
    private String vid;
    private List<Video> list;

    public VideoList() {
    }

    /**
     * Reads code, vid, then the list, matching writeToParcel.
     */
    protected VideoList(Parcel in) {
        code = in.readInt();
        vid = in.readString();
        // Rebuilds each element with Video.CREATOR, pairing with writeTypedList. A null list
        // written there reads back as null.
        list = in.createTypedArrayList(Video.CREATOR);
    }

    public static final Creator<VideoList> CREATOR = new Creator<VideoList>() {
        @Override
        public VideoList createFromParcel(Parcel in) {
            return new VideoList(in);
        }

        @Override
        public VideoList[] newArray(int size) {
            return new VideoList[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getVid() {
        return vid;
    }

    public List<Video> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(vid);
        dest.writeTypedList(list);
    }

    /**
     * One video: its title, address, cover, size and length.
     */
    public static class Video implements Parcelable {

        /**
         * All five are strings. size and time must be parsed before use as numbers.
         */
        private String title;
        private String url;
        private String pic;
        private String size;
        private String time;

        public Video() {
        }

        /**
         * Reads title, url, pic, size and time in the order Video's writeToParcel writes them.
         */
        protected Video(Parcel in) {
            title = in.readString();
            url = in.readString();
            pic = in.readString();
            size = in.readString();
            time = in.readString();
        }

        public static final Creator<Video> CREATOR = new Creator<Video>() {
            @Override
            public Video createFromParcel(Parcel in) {
                return new Video(in);
            }

            @Override
            public Video[] newArray(int size) {
                return new Video[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getPic() {
            return pic;
        }

        public String getSize() {
            return size;
        }

        public String getTime() {
            return time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(pic);
            dest.writeString(size);
            dest.writeString(time);
        }
    }
}
