/*
 * Server reply holding a status code and a list of topic strings, which is null if the reply has
 * none.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Topic list reply.
 */
public class Topic {

    private int code;
    private List<String> list;

    public int getCode() {
        return code;
    }

    public List<String> getList() {
        return list;
    }
}
