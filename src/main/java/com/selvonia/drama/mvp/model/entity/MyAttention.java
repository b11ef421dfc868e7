/*
 * Holds a follow-list response: an integer status code, a message and a list of `Item`s, each
 * pairing a `Notice` in `info` with the `User` it belongs to in `uinfo`. Plain getters and setters
 * only.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class MyAttention {

    private int code;
    private String msg;
    private List<Item> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Item> getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each `Item` needs an enclosing `MyAttention` instance to be
     * created, e.g. `attention.new Item()`.
     */
    public class Item {

        /**
         * Either reference may be null until set, so an `Item` can hold a notice without a user,
         * or the reverse.
         */
        private Notice info;
        private User uinfo;

        public Notice getInfo() {
            return info;
        }

        public User getUinfo() {
            return uinfo;
        }

        public void setInfo(Notice info) {
            this.info = info;
        }

        public void setUinfo(User uinfo) {
            this.uinfo = uinfo;
        }
    }
}
