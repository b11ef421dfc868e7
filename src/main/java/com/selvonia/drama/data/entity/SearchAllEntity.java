package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply of a search: one section per kind of result.
 */
public class SearchAllEntity {
    private int code;
    private String msg;
    private List<SerachInfo> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SerachInfo> getList() {
        return list;
    }
}
