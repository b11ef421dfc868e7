/*
 * Plain holder for a list response: a status code, a message and a list of ListBean rows whose
 * fields are filled through setters. Unlike YaoDetails it does not implement Parcelable, so it is
 * only handed around as an ordinary object.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class YaoList {

    private int code;
    private String msg;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of the list: string id, name, type, zuopin and face, plus an int style that starts
     * at 0 when nothing sets it.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String type;
        private String zuopin;
        private String face;
        private int style;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getZuopin() {
            return zuopin;
        }

        public void setZuopin(String zuopin) {
            this.zuopin = zuopin;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }
}
