/*
 * Holds a home feed response: an integer status code, a message and a list of `DynContent` items,
 * exposed through plain getters and setters.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class HomeDyn {

    private int code;
    private String msg;
    /**
     * Null until set; callers iterating it should check for null first.
     */
    private List<DynContent> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DynContent> getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setList(List<DynContent> list) {
        this.list = list;
    }
}
