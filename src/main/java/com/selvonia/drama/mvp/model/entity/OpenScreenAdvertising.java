/*
 * Carries an int code, a message and a list of OpenScreenItem values, and extends BaseEntity. It
 * only stores and returns these values, and the list stays null until setList supplies one.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class OpenScreenAdvertising extends BaseEntity {

    private int code;
    private String msg;
    private List<OpenScreenItem> list;


    public int getCode() {
        return code;
    }

    public List<OpenScreenItem> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<OpenScreenItem> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
