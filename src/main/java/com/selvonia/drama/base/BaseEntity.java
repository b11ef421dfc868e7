package com.selvonia.drama.base;

/**
 * Base of the entities shown in letter-sorted lists: first is the upper-case first letter the list
 * sorts and groups by.
 */
public class BaseEntity {

    private String first;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
