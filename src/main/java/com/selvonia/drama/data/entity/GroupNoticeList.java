package com.selvonia.drama.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the group notices waiting for the user's reply.
 */
public class GroupNoticeList {
    private int code;
    private ArrayList<GroupInfoBean> list;

    public int getCode() {
        return code;
    }

    public ArrayList<GroupInfoBean> getList() {
        return list;
    }
}
