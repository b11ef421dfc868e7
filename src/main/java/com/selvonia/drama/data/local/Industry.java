package com.selvonia.drama.data.local;

/**
 * An industry (or notice type) to pick in a search filter.
 */
public class Industry {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
