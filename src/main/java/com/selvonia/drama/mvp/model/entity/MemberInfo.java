/*
 * Wraps a `Member` payload with an integer status code and message, in the same code/msg/info
 * shape as `Login`.
 */
package com.selvonia.drama.mvp.model.entity;

public class MemberInfo {

    private int code;
    private String msg;
    /**
     * Null until set, so callers should check before reading the tiers or the user.
     */
    private Member info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Member getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setInfo(Member info) {
        this.info = info;
    }

}
