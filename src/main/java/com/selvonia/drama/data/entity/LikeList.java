package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing users (likes, contacts, group members).
 */
public class LikeList {
    private int code;
    private List<ApprovalEntity> list;

    public int getCode() {
        return code;
    }

    public List<ApprovalEntity> getList() {
        return list;
    }
}
