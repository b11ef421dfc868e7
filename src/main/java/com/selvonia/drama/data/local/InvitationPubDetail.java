/*
 * Holds a poster's profile values and their notice list as fields read only through getters, with
 * no setters or constructors beyond the default.
 */
package com.selvonia.drama.data.local;

import java.util.List;

/**
 * Who posted an invitation, and their notices.
 */
public class InvitationPubDetail {
    private String name;
    private String face;
    private int level;
    private int vip;
    private String city;
    private String mobile;
    private String num;
    /**
     * Never assigned in this class, so it stays null unless filled from outside; check before
     * iterating.
     */
    private List<NoticeEntity> list;

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public int getLevel() {
        return level;
    }

    public int getVip() {
        return vip;
    }

    public String getCity() {
        return city;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNum() {
        return num;
    }

    public List<NoticeEntity> getList() {
        return list;
    }
}
