package com.selvonia.drama.data.local;

/**
 * A dynamic in the home screen's hottest list, with its like, comment and picture counts.
 */
public class HomeHotDynamic {
    private String id;
    private String uid;
    private String name;
    private String face;
    private String level;
    private int vip;
    private String type;
    private String text;
    private String time;
    private String image;
    private String video;
    private String anum;
    private String cnum;
    private String inum;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getLevel() {
        return level;
    }

    public int getVip() {
        return vip;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getAnum() {
        return anum;
    }

    public String getCnum() {
        return cnum;
    }

    public String getInum() {
        return inum;
    }
}
