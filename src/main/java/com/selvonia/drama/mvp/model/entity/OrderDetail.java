/*
 * Server reply for an order comment: a status code, a message, and the SkillComment held in info.
 */
package com.selvonia.drama.mvp.model.entity;

/**
 * Order comment reply.
 */
public class OrderDetail {

    private int code;
    private String msg;
    private SkillComment info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SkillComment getInfo() {
        return info;
    }
}
