/*
 * Unlike EaseUI's EaseUser, which extends EMContact and keeps an initial letter, this class
 * extends nothing and has neither.
 */
package com.hyphenate.easeui.domain;

/**
 * Stand-in for EaseUI's EaseUser (as the app extended it): an account's nickname and avatar for the chat screens,
 * plus the group fields the app caches under a group's id.
 */
public class EaseUser {
    private final String username;
    private String nickname;
    private String avatar;
    private String groupname;
    private String groupheadlink;
    private String groupifcheck;
    private String groupmaxcount;
    private String groupownerid;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupheadlink() {
        return groupheadlink;
    }

    public void setGroupheadlink(String groupheadlink) {
        this.groupheadlink = groupheadlink;
    }

    public String getGroupifcheck() {
        return groupifcheck;
    }

    public void setGroupifcheck(String groupifcheck) {
        this.groupifcheck = groupifcheck;
    }

    public String getGroupmaxcount() {
        return groupmaxcount;
    }

    public void setGroupmaxcount(String groupmaxcount) {
        this.groupmaxcount = groupmaxcount;
    }

    public String getGroupownerid() {
        return groupownerid;
    }

    public void setGroupownerid(String groupownerid) {
        this.groupownerid = groupownerid;
    }
}
