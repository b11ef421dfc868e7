/*
 * One activity list item whose image, city, address and time are all strings. It is not
 * Parcelable, so unlike the Parcelable entities it cannot travel in a parcel as it is.
 */
package com.selvonia.drama.mvp.model.entity;

/**
 * One activity in a list.
 */
public class Doing {

    private String id;
    private String title;
    private String image;
    private String stype;
    private String city;
    private String address;
    private String time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getStype() {
        return stype;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }
}
