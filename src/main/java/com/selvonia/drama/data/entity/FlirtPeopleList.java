package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing people to meet.
 */
public class FlirtPeopleList {
    private List<ApprovalEntity> list;

    public List<ApprovalEntity> getList() {
        return list;
    }
}
