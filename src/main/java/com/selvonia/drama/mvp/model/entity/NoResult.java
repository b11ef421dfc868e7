package com.selvonia.drama.mvp.model.entity;

/**
 * Reply of the write calls that carry no list: code 0 means success and msg is the text to show.
 * token is an upload token, id the id of a new record, count, tnum and num are unread counts or
 * an index, and info the relation to another user.
 */
public class NoResult {

    private int code;
    private String msg;
    private String token;
    private String id;
    private int count;
    private int num;
    private int tnum;
    private NoResultInfo info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public int getNum() {
        return num;
    }

    public int getTnum() {
        return tnum;
    }

    public NoResultInfo getInfo() {
        return info;
    }
}
