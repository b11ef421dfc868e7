/*
 * Read-only holder for a reply's status code and one skill's details.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.SkillDetail;

/**
 * Reply with one skill.
 */
public class SkillDetailData {
    private int code;
    /**
     * Null until filled from outside.
     */
    private SkillDetail info;

    public int getCode() {
        return code;
    }

    public SkillDetail getInfo() {
        return info;
    }
}
