package com.selvonia.drama.mvp.model.entity;

/**
 * Reply to a new comment: info is the comment as saved.
 */
public class ReplyEntity {

    private int code;
    private String msg;
    private Comment info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Comment getInfo() {
        return info;
    }
}
