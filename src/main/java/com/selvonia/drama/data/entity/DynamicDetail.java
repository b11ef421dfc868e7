/*
 * Holds a reply of a numeric code, a message string and one DynContent dynamic, exposed only
 * through getters.
 */
package com.selvonia.drama.data.entity;

/**
 * Reply with one dynamic.
 */
public class DynamicDetail {
    private int code;
    private String msg;
    private DynContent info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DynContent getInfo() {
        return info;
    }
}
