/*
 * Holds two strings, quanpin and firstLetter, and passes them through a Parcel in that order.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePinYinSort implements Parcelable{


    /**
     * Public as well as behind getters, so code can write these directly and bypass the setters.
     */
    public String quanpin;
    public String firstLetter;

    public BasePinYinSort() {
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getQuanpin() {
        return quanpin;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setQuanpin(String quanpin) {
        this.quanpin = quanpin;
    }

    @Override
    public String toString() {
        return "BasePinYinSort{" +
                "firstLetter='" + firstLetter + '\'' +
                ", quanpin='" + quanpin + '\'' +
                '}';
    }

    /**
     * Protected, so subclasses can chain to it with super(in); it reads quanpin before
     * firstLetter, matching writeToParcel, although toString prints them the other way round.
     */
    protected BasePinYinSort(Parcel in) {
        quanpin = in.readString();
        firstLetter = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quanpin);
        dest.writeString(firstLetter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds only a BasePinYinSort, never a subclass, since createFromParcel always calls this
     * class's constructor.
     */
    public static final Creator<BasePinYinSort> CREATOR = new Creator<BasePinYinSort>() {
        @Override
        public BasePinYinSort createFromParcel(Parcel in) {
            return new BasePinYinSort(in);
        }

        @Override
        public BasePinYinSort[] newArray(int size) {
            return new BasePinYinSort[size];
        }
    };
}
