package com.selvonia.drama.mvp.model.entity;

/**
 * A comment on an order: its stars and text.
 */
public class SkillComment {

    private String star;
    private String text;

    public String getStar() {
        return star;
    }

    public String getText() {
        return text;
    }
}
