package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Hot search words. code is a string here.
 */
public class SearchTag {

    private String code;
    private List<String> list;

    public String getCode() {
        return code;
    }

    public List<String> getList() {
        return list;
    }
}
