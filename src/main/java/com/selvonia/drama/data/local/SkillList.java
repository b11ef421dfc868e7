/*
 * Holds a reply's status code and its skill list, each read through a getter only.
 */
package com.selvonia.drama.data.local;

import java.util.List;

/**
 * Reply listing skills.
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
