/*
 * Server reply holding a status code and a PersonalCenter in info.
 */
package com.selvonia.drama.mvp.model.entity;

/**
 * Profile reply.
 */
public class UserInfo {

    private int code;
    private PersonalCenter info;

    public int getCode() {
        return code;
    }

    public PersonalCenter getInfo() {
        return info;
    }
}
