/*
 * Decoded reply with a code and one reward record. No setters exist, so the record is null when
 * absent and its fields are null when missing.
 */
package com.selvonia.drama.data.entity;

/**
 * Reply with a paid reward.
 */
public class RewardEntity {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    /** The reward. */
    public static class InfoBean {
        private String name;
        private String title;
        private String image;
        /**
         * time and jtime are raw strings, so formatting or comparing them as times needs a parse
         * first.
         */
        private String time;
        private String jtime;
        /**
         * money is a string, so amounts keep their textual form; parse before any arithmetic, and
         * likewise for num and snum.
         */
        private String money;
        private String num;
        private String snum;
        private String city;
        private String paytype;
        private String tradid;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getTime() {
            return time;
        }

        public String getJtime() {
            return jtime;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getSnum() {
            return snum;
        }

        public String getCity() {
            return city;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getTradid() {
            return tradid;
        }
    }
}
