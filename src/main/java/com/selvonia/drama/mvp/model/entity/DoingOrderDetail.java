/*
 * Reply with a status code, a message, and the details of one activity order in info.
 */
package com.selvonia.drama.mvp.model.entity;

/**
 * Activity order detail reply.
 */
public class DoingOrderDetail {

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
     * The order.
     */
    public static class InfoBean {

        /**
         * All order values are strings, money and num included, so totals must be parsed before
         * any arithmetic. date and time are kept apart, and paytime is a separate field.
         */
        private String orderid;
        private String title;
        private String image;
        private String money;
        private String num;
        private String stype;
        private String date;
        private String time;
        private String address;
        private String paytime;

        /**
         * Only getters, so this class lets callers read the order but never change it.
         */
        public String getOrderid() {
            return orderid;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getStype() {
            return stype;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getAddress() {
            return address;
        }

        public String getPaytime() {
            return paytime;
        }
    }
}
