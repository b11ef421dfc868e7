package com.selvonia.drama.data.entity;

/**
 * Reply carrying only its code and message.
 */
public class NoResult3 {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
