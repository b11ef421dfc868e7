package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Type list reply (skill types, group types). code is a string here.
 */
public class Type {

    private String code;
    private String msg;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One type: id is sent back to the server, title and value are shown.
     */
    public static class ListBean {

        private String id;
        private String title;
        private String value;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
