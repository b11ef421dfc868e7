package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing places. The program only keeps a list of its ListBean items
 * (DramaApplication.locationList); the members the other version's location screens read from
 * ListBean are not written here.
 */
public class LocationEntity {

    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One place.
     */
    public static class ListBean {
    }
}
