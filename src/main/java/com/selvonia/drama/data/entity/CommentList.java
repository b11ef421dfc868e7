/*
 * Holds a reply of a numeric code and the list of CommentsEntity comments it carries.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing a dynamic's comments.
 */
public class CommentList {
    private int code;
    private List<CommentsEntity> list;

    public int getCode() {
        return code;
    }

    public List<CommentsEntity> getList() {
        return list;
    }
}
