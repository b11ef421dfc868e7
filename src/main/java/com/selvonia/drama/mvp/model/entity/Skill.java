/*
 * Server reply for one skill's detail: a status code, a message, and a SkillDetail in info.
 */
package com.selvonia.drama.mvp.model.entity;

/**
 * Skill detail reply.
 */
public class Skill {

    private int code;
    private String msg;
    private SkillDetail info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SkillDetail getInfo() {
        return info;
    }
}
