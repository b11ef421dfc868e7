/*
 * Decoded reply holding a code and topic names as plain strings, or null when absent.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing topics.
 */
public class TopicEntity {
    private int code;
    private List<String> list;

    public int getCode() {
        return code;
    }

    public List<String> getList() {
        return list;
    }
}
