/*
 * Server reply holding a status code and a list of tag strings, which is null if the reply has
 * none.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Tag list reply.
 */
public class TagList {

    private int code;
    private List<String> list;

    public int getCode() {
        return code;
    }

    public List<String> getList() {
        return list;
    }
}
