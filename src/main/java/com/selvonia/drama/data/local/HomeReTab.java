/*
 * Holds one tab's title and type. It has no setters, so within this class only the Parcel
 * constructor assigns them, reading title then type in the order writeToParcel writes them.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tab of the home screen's recommended people; type is sent to load them.
 */
public class HomeReTab implements Parcelable {
    private String title;
    private String type;

    public HomeReTab() {
    }

    /**
     * An instance from the empty constructor keeps both fields null, so getType returns null for
     * it.
     */
    protected HomeReTab(Parcel in) {
        title = in.readString();
        type = in.readString();
    }

    public static final Creator<HomeReTab> CREATOR = new Creator<HomeReTab>() {
        @Override
        public HomeReTab createFromParcel(Parcel in) {
            return new HomeReTab(in);
        }

        @Override
        public HomeReTab[] newArray(int size) {
            return new HomeReTab[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
    }
}
