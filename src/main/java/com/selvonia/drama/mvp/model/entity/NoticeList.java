/*
 * Wraps a list of Notice items with an int code and a message. getList returns the stored list
 * itself, and that list is null until setList is called.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class NoticeList {


    private int code;
    private String msg;
    private List<Notice> list;


    public int getCode() {
        return code;
    }

    public List<Notice> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<Notice> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
