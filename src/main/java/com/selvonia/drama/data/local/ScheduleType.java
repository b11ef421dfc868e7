/*
 * Carries a schedule kind's id, title and colour, editable through setters, and passes them
 * through a Parcel as three strings in a fixed order.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A kind of schedule entry and its colour.
 */
public class ScheduleType implements Parcelable {
    private String id;
    private String title;
    private String color;

    public ScheduleType() {
    }

    /**
     * Reads id, title, color in exactly the order writeToParcel writes them. Because all three are
     * strings, reordering only one side swaps values silently instead of failing.
     */
    protected ScheduleType(Parcel in) {
        id = in.readString();
        title = in.readString();
        color = in.readString();
    }

    public static final Creator<ScheduleType> CREATOR = new Creator<ScheduleType>() {
        @Override
        public ScheduleType createFromParcel(Parcel in) {
            return new ScheduleType(in);
        }

        @Override
        public ScheduleType[] newArray(int size) {
            return new ScheduleType[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    /**
     * Stored as given, with no format check; whatever reads it must parse it.
     */
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(color);
    }
}
