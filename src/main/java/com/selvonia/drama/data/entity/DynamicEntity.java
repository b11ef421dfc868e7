/*
 * Holds a reply of a numeric code and the list of DynamicItem feed rows.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing dynamics.
 */
public class DynamicEntity {
    private int code;
    private List<DynamicItem> list;

    public int getCode() {
        return code;
    }

    public List<DynamicItem> getList() {
        return list;
    }
}
