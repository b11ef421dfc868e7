/*
 * Decoded reply whose list holds full Group objects, each of which can then be parcelled on its
 * own to another screen.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing groups.
 */
public class GroupList {
    private int code;
    private String msg;
    private List<Group> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Group> getList() {
        return list;
    }
}
