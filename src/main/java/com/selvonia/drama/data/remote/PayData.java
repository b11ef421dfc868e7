/*
 * Read-only holder for a reply's status code, message and payment details.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.PayEnity;

/**
 * Reply with what is to be paid.
 */
public class PayData {
    private int code;
    private String msg;
    /**
     * Null until filled from outside; no setter exists.
     */
    private PayEnity info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PayEnity getInfo() {
        return info;
    }
}
