/*
 * Decoded reply of code, message and notice entries. Every entry field, including type, is a
 * string, so nothing here converts or checks values, and absent fields read as null.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing the platform's notices.
 */
public class Platform {
    private int code;
    private String msg;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One notice. */
    public static class ListBean {
        private String id;
        private String title;
        private String type;
        private String city;
        private String address;
        /**
         * image is a single string per notice, unlike the string lists other entries use for
         * pictures.
         */
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }
    }
}
