/*
 * Reply with a status code and the photos of one album, held as a list of strings.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Photos of one album.
 */
public class AlbumListItem {

    private int code;
    private List<String> list;

    public int getCode() {
        return code;
    }

    public List<String> getList() {
        return list;
    }
}
