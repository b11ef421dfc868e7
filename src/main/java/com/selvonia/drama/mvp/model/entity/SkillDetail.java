package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * A skill and the skills recommended with it.
 */
public class SkillDetail {

    private SkillItem info;
    private List<SkillItem> tui;

    public SkillItem getInfo() {
        return info;
    }

    public List<SkillItem> getTui() {
        return tui;
    }
}
