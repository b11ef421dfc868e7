/*
 * Decoded reply whose list holds plain strings, or null if the reply carried no list.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing suggested search words.
 */
public class SearchHotKey {
    private int code;
    private List<String> list;

    public int getCode() {
        return code;
    }

    public List<String> getList() {
        return list;
    }
}
