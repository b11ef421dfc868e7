package com.selvonia.drama.mvp.model.entity;

/**
 * Enterprise red packet state.
 */
public class CheckEnterprise {

    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * The packet: its title, note, sender face, amount, and what it opens (stype, content).
     * redcode says what the user may do with it.
     */
    public static class InfoBean {

        private String title;
        private String note;
        private String face;
        private String money;
        private String content;
        private int redcode;
        private int stype;

        public String getTitle() {
            return title;
        }

        public String getNote() {
            return note;
        }

        public String getFace() {
            return face;
        }

        public String getMoney() {
            return money;
        }

        public String getContent() {
            return content;
        }

        public int getRedcode() {
            return redcode;
        }

        public int getStype() {
            return stype;
        }
    }
}
