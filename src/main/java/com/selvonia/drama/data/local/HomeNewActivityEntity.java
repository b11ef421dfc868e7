package com.selvonia.drama.data.local;

/**
 * An activity in the home screen's list.
 */
public class HomeNewActivityEntity {
    private String id;
    private String type;
    private String content;
    private String image;
    private String address;
    private String date;
    private String sign;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getSign() {
        return sign;
    }
}
