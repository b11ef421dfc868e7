/*
 * Reply with a status code and the user's bound third-party accounts, each with its type, openid
 * and openname.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Third-party accounts bound to the user.
 */
public class AuthorizedList {

    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One bound account. type 1 is Weibo, 2 WeChat, 3 QQ.
     */
    public static class ListBean {

        /**
         * An int, unlike the string fields beside it; it stays 0 when no type is set.
         */
        private int type;
        private String openid;
        private String openname;

        /**
         * The public constructor and setters let a caller build a bound account or change one in
         * place.
         */
        public ListBean() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getOpenname() {
            return openname;
        }

        public void setOpenname(String openname) {
            this.openname = openname;
        }
    }
}
