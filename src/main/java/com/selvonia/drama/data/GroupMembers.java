package com.selvonia.drama.data;

/**
 * A member in a group notice's reply list: flag is the reply, ifat whether the notice named the member, ifout whether the member has left.
 */
public class GroupMembers {
    private String face;
    private int flag;
    private int ifat;
    private int ifout;
    private String text;
    private String time;
    private String tuname;

    public String getFace() {
        return face;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIfat() {
        return ifat;
    }

    public int getIfout() {
        return ifout;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTuname() {
        return tuname;
    }
}
