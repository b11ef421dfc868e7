/*
 * Holds a group-list response: an integer status code, a message and a list of `ListBean` entries,
 * each naming one group with its id values, logo, name and `gnum`, all kept as strings. Plain
 * getters and setters only; nothing here is `Parcelable`.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class Group {

    /**
     * Numeric here, unlike `Friends.code`, so the two responses are checked differently.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One group entry. It is not `Parcelable`, so unlike `Friends.ListBean` it cannot be put into
     * a `Bundle` as-is.
     */
    public static class ListBean {

        private String groupid;
        private String gid;
        private String logo;
        private String name;
        private String gnum;

        public String getGroupid() {
            return groupid;
        }

        public String getGid() {
            return gid;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getGnum() {
            return gnum;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGnum(String gnum) {
            this.gnum = gnum;
        }
    }
}
