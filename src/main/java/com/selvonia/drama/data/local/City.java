/*
 * Holds one node of a two-level place tree and lets it cross components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and the nested
 * child list is written and rebuilt through this same CREATOR, so a province carries its cities
 * along with it.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A province (with its cities as child) or a city (pid its province, fatherTitle the province's name).
 */
public class City implements Parcelable {
    private String id;
    private String pid;
    private String value;
    private String fatherTitle;
    private List<City> child;

    public City() {
    }

    /**
     * Reads must stay in the same order as writeToParcel; adding a field means adding it at the
     * same position in both, or every later field shifts.
     */
    protected City(Parcel in) {
        id = in.readString();
        pid = in.readString();
        value = in.readString();
        fatherTitle = in.readString();
        child = in.createTypedArrayList(City.CREATOR);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getValue() {
        return value;
    }

    public String getFatherTitle() {
        return fatherTitle;
    }

    public void setFatherTitle(String fatherTitle) {
        this.fatherTitle = fatherTitle;
    }

    public List<City> getChild() {
        return child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(value);
        dest.writeString(fatherTitle);
        dest.writeTypedList(child);
    }
}
