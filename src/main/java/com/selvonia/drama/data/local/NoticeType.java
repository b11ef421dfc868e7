/*
 * Forms a tree of notice types: each node holds id, value and title, and its child list holds
 * nodes of the same type, nested to any depth the data gives.
 */
package com.selvonia.drama.data.local;

import java.util.List;

/**
 * A notice type (value, title) with its sub-types as child.
 */
public class NoticeType {
    private String id;
    private String value;
    private String title;
    private List<NoticeType> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NoticeType> getChild() {
        return child;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setChild(List<NoticeType> child) {
        this.child = child;
    }
}
