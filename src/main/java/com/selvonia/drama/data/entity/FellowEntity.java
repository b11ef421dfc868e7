/*
 * Holds a decoded reply whose code and list of message entries are read back only through getters.
 * With no setters or constructor, any field not filled reflectively stays at its Java default, 0
 * or null.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing the user's messages.
 */
public class FellowEntity {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One message: subtype its kind, from uid (name) or about a group (gname). */
    public static class ListBean {
        /**
         * subtype and flag are plain ints, so a missing value reads as 0 and cannot be told apart
         * from an explicit 0.
         */
        private int subtype;
        private String uid;
        private String name;
        private String face;
        private String gname;
        private String text;
        private int flag;

        public int getSubtype() {
            return subtype;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }

        public String getGname() {
            return gname;
        }

        public String getText() {
            return text;
        }

        public int getFlag() {
            return flag;
        }
    }
}
