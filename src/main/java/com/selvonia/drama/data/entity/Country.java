/*
 * Carries a country's code and name as two strings and passes them through Android's Parcelable
 * contract, writing code before name and reading them back in the same order.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country and its calling code.
 */
public class Country implements Parcelable {
    private String code;
    private String name;

    public Country() {
    }

    /**
     * Must read code first and name second, matching writeToParcel; swapping the two lines would
     * silently exchange the values.
     */
    protected Country(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }
}
