/*
 * Decoded reply whose single info field holds the full GroupInfoBean, or null when absent.
 */
package com.selvonia.drama.data.entity;

/**
 * Reply with one group notice.
 */
public class GroupNoticeDetail {
    private int code;
    private GroupInfoBean info;

    public int getCode() {
        return code;
    }

    public GroupInfoBean getInfo() {
        return info;
    }
}
