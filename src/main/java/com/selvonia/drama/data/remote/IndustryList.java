/*
 * Holds a reply's status code and its list of Industry items, each an id and a value.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.Industry;
import java.util.List;

/**
 * Reply listing industries or notice types.
 */
public class IndustryList {
    private int code;
    private List<Industry> list;

    public int getCode() {
        return code;
    }

    public List<Industry> getList() {
        return list;
    }
}
