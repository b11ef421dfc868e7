/*
 * Holds a single-object response made of an integer code, a message and a nested InfoBean of five
 * string fields. Unlike several neighbouring entities it is not Parcelable, and its accessors
 * store and return values unchanged.
 */
package com.selvonia.drama.mvp.model.entity;

public class DuiBi {

    private int code;
    private InfoBean info;
    private String msg;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so instances exist without an enclosing DuiBi; every field is a String
     * and every setter stores its argument as given.
     */
    public static class InfoBean {

        private String business;
        private String name;
        private String inum;
        private String daiyan;
        private String fensi;

        public String getBusiness() {
            return business;
        }

        public String getName() {
            return name;
        }

        public String getInum() {
            return inum;
        }

        public String getDaiyan() {
            return daiyan;
        }

        public String getFensi() {
            return fensi;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setInum(String inum) {
            this.inum = inum;
        }

        public void setDaiyan(String daiyan) {
            this.daiyan = daiyan;
        }

        public void setFensi(String fensi) {
            this.fensi = fensi;
        }
    }
}
