/*
 * Server reply holding a status code and a list of StarPush, which is null if the reply has none.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Recommended artist list reply.
 */
public class StarPushList {

    private int code;
    private List<StarPush> list;

    public int getCode() {
        return code;
    }

    public List<StarPush> getList() {
        return list;
    }
}
