/*
 * Holds one image reference, made of a `type`, a `url` and a `bimage` value, and makes it
 * `Parcelable` so image lists can move between screens. The `Parcel` constructor and
 * `writeToParcel` carry the three strings in the same order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUserList implements Parcelable{

    private String type;
    private String url;
    /**
     * Travels through the parcel like the other two fields, but is not printed by `toString`.
     */
    private String bimage ;

    public ImageUserList() {
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only `type` and `url`, so log output never shows `bimage`.
     */
    @Override
    public String toString() {
        return "ImageUserList{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Reads `type`, `url`, `bimage` in the order `writeToParcel` writes them; both methods must
     * change together.
     */
    protected ImageUserList(Parcel in) {
        type = in.readString();
        url = in.readString();
        bimage = in.readString();
    }

    public static final Creator<ImageUserList> CREATOR = new Creator<ImageUserList>() {
        @Override
        public ImageUserList createFromParcel(Parcel in) {
            return new ImageUserList(in);
        }

        @Override
        public ImageUserList[] newArray(int size) {
            return new ImageUserList[size];
        }
    };

    public String getBimage() {
        return bimage;
    }

    public void setBimage(String bimage) {
        this.bimage = bimage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the parcel format: `type`, then `url`, then `bimage`.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(bimage);
    }
}
