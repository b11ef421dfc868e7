/*
 * Holds a reply made of a numeric code and a list of ListBean notices, each of which carries only
 * string fields with getters. Nothing in the class sets a field, so the values come in from
 * outside and are read back unchanged.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing the notices shown to an acquaintance.
 */
public class Acquaintances {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One notice. */
    public static class ListBean {
        /**
         * Every notice field, counts such as num and level included, is kept as a String, so
         * callers must parse a value before doing arithmetic with it.
         */
        private String id;
        private String title;
        private String type;
        private String sday;
        private String date;
        private String num;
        private String image;
        private String face;
        private String name;
        private String level;
        private String vip;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getSday() {
            return sday;
        }

        public String getDate() {
            return date;
        }

        public String getNum() {
            return num;
        }

        public String getImage() {
            return image;
        }

        public String getFace() {
            return face;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getVip() {
            return vip;
        }
    }
}
