/*
 * Reply with a status code and the places a post can be tagged with. Each place has public
 * setters, so one can also be built on the client.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Reply listing places that a post can be tagged with.
 */
public class DynLocation {

    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One place: its name, address, position and phone.
     */
    public static class ListBean {

        private String title;
        private String address;
        /**
         * lat and lng are strings and must be parsed to numbers before any numeric use.
         */
        private String lat;
        private String lng;
        private String mobile;

        /**
         * The empty constructor leaves every field null until the setters fill it.
         */
        public ListBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
