package com.selvonia.drama.data.local;

/**
 * A group in the home screen's list of busy groups.
 */
public class HomeHotGroup {
    private String groupid;
    private String name;
    private String logo;
    private String num;

    public String getGroupid() {
        return groupid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getNum() {
        return num;
    }
}
