/*
 * Decoded reply holding a code, a message and the notices as GroupNoticeItem, the same type a
 * Group carries as its latest notice.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing a group's notices.
 */
public class GroupNotice {
    private int code;
    private String msg;
    private List<GroupNoticeItem> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GroupNoticeItem> getList() {
        return list;
    }
}
