package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing the notices about the user's dynamics.
 */
public class DynNoticeEntity {
    private int code;
    private List<ApprovalEntity> list;

    public int getCode() {
        return code;
    }

    public List<ApprovalEntity> getList() {
        return list;
    }
}
