/*
 * Pairs an int code and a message with a list of NoticeType values. It has only accessors, and
 * getList returns the stored list reference, not a copy.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class NoticeTypeList {


    private int code;
    private String msg;
    private List<NoticeType> list;

    public int getCode() {
        return code;
    }

    public List<NoticeType> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<NoticeType> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
