package com.selvonia.drama.data.entity;

/**
 * Reply with a group's details.
 */
public class DetailGroup {
    private int code;
    private String msg;
    private Group info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Group getInfo() {
        return info;
    }
}
