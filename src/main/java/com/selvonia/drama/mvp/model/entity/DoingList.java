/*
 * Holds a list response of an integer code, a message and a list of Doing items, stored and
 * returned through plain accessors with no validation.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class DoingList {

    private int code;
    private String msg;
    private List<Doing> list;

    public int getCode() {
        return code;
    }

    public List<Doing> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<Doing> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
