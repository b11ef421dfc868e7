/*
 * Decoded login reply whose info is the database User entity, or null if the reply carries none.
 */
package com.selvonia.drama.data.entity;

import com.selvonia.drama.data.entity.db.User;

/**
 * Reply of a login: the user.
 */
public class UserData {
    private int code;
    private String msg;
    private User info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getInfo() {
        return info;
    }
}
