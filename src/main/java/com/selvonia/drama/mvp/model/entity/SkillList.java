/*
 * Server reply holding a status code and a list of SkillItem, which is null if the reply has none.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Skill list reply.
 */
public class SkillList {

    private int code;
    private List<SkillItem> list;

    public int getCode() {
        return code;
    }

    public List<SkillItem> getList() {
        return list;
    }
}
