/*
 * Reply with a status code and the list of artist category tabs, each holding only a title.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Artist category list reply.
 */
public class ArtistTypeList {

    private int code;
    private List<ArtistType> list;

    public int getCode() {
        return code;
    }

    public List<ArtistType> getList() {
        return list;
    }
}
