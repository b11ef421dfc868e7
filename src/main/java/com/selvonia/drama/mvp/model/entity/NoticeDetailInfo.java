/*
 * Wraps one NoticeDetail in info together with an int code and a message string. It has only
 * getters and setters, and info is null until it is set.
 */
package com.selvonia.drama.mvp.model.entity;

public class NoticeDetailInfo {


    private int code;
    private String msg;
    private NoticeDetail info;

    public int getCode() {
        return code;
    }

    public NoticeDetail getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(NoticeDetail info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
