/*
 * Stores a year, month and day as plain ints and passes them through a Parcel as three ints in a
 * fixed order.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A calendar day; month counts from 1.
 */
public class Day implements Parcelable {
    private int year;
    private int month;
    private int day;

    public Day() {
    }

    /**
     * Reads year, month, day in the same order writeToParcel writes them. A Day from the empty
     * constructor keeps 0 in each field until its setters run.
     */
    protected Day(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
    }

    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel in) {
            return new Day(in);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * No range check here: callers must pass 1 to 12 to keep the 1-based month rule.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }
}
