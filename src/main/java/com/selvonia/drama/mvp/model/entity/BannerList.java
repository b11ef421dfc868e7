/*
 * Reply that pairs a status code with the list of banners to show.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Banner list reply.
 */
public class BannerList {

    private int code;
    private List<BannerEntity> list;

    public BannerList() {
    }

    public int getCode() {
        return code;
    }

    public List<BannerEntity> getList() {
        return list;
    }
}
