/*
 * Carries an image address and its pixel width and height between Android components as a
 * Parcelable. The public constructor leaves the address null and both sizes 0, and there are no
 * setters.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image with its size.
 */
public class ImageInfo implements Parcelable {

    private String image;
    private int width;
    private int height;

    public ImageInfo() {
    }

    /**
     * Reads the address, then the width, then the height. This must match the order writeToParcel
     * writes them, or the values land in the wrong fields.
     */
    protected ImageInfo(Parcel in) {
        image = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
