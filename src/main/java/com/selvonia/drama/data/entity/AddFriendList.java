package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing users (friend suggestions, search hits, group administrators).
 */
public class AddFriendList {
    private int code;
    private String msg;
    private List<ApprovalEntity> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ApprovalEntity> getList() {
        return list;
    }
}
