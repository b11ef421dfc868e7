package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing friends who changed their profile.
 */
public class DynContentList {
    private int code;
    private List<DynContent3> list;

    public int getCode() {
        return code;
    }

    public List<DynContent3> getList() {
        return list;
    }
}
