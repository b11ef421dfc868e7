/*
 * Wraps a list response of an integer code, a message string and a list of Comment items, each
 * exposed through a plain getter and setter with no checks.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class CommentList{


    private int code;
    private String msg;
    private List<Comment> list;

    public int getCode() {
        return code;
    }

    public List<Comment> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<Comment> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
