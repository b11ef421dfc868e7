/*
 * Decoded reply like the bare code-and-message ones, plus info holding a SkillComment, which stays
 * null if the reply has none.
 */
package com.selvonia.drama.data.entity;

import com.selvonia.drama.data.local.SkillComment;

/**
 * Reply with a comment on an order.
 */
public class NoResult2 {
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
