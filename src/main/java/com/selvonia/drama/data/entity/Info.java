package com.selvonia.drama.data.entity;

/**
 * What a reply tells about another user (flag, othervip) or a link (url, numformat).
 */
public class Info {
    private int flag;
    private int othervip;
    private String url;
    private String numformat;

    public int getFlag() {
        return flag;
    }

    public int getOthervip() {
        return othervip;
    }

    public String getUrl() {
        return url;
    }

    public String getNumformat() {
        return numformat;
    }
}
