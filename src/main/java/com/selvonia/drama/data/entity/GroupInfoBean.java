/*
 * Read-only holder for a decoded group notice. No setters exist, so every field is null or 0
 * unless filled reflectively, and callers should check member and members for null before use.
 */
package com.selvonia.drama.data.entity;

import com.selvonia.drama.data.GroupMembers;
import java.util.List;

/**
 * A group notice with its author (uname), the members asked and their replies (yesflag, noflag counts).
 */
public class GroupInfoBean {
    private String id;
    private String gid;
    private String name;
    private String title;
    private String content;
    private String mobile;
    private String time;
    private String uname;
    private String uface;
    private String upost;
    /**
     * gflag is an int here, while GroupNoticeItem keeps its gflag as a string, so the two need
     * separate handling when compared.
     */
    private int gflag;
    /**
     * yesflag and noflag are strings even though they hold counts, so convert them before adding
     * or comparing them numerically.
     */
    private String yesflag;
    private String noflag;
    private GroupMembers member;
    private List<GroupMembers> members;

    public String getId() {
        return id;
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTime() {
        return time;
    }

    public String getUname() {
        return uname;
    }

    public String getUface() {
        return uface;
    }

    public String getUpost() {
        return upost;
    }

    public int getGflag() {
        return gflag;
    }

    public String getYesflag() {
        return yesflag;
    }

    public String getNoflag() {
        return noflag;
    }

    public GroupMembers getMember() {
        return member;
    }

    public List<GroupMembers> getMembers() {
        return members;
    }
}
