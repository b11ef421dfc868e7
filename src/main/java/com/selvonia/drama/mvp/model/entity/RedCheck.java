/*
 * Server reply describing one red packet: a status code, a message, and an InfoBean with the
 * packet's details. InfoBean carries who sent it, the amounts and counts, and a list of ListEntity
 * grabs. Every amount, count, end time and the over marker arrive as strings. Only redcode and
 * each grab's flag are ints, so callers must parse the strings before doing any arithmetic.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Red packet state. info.redcode says what the user may do with it, info.list holds the grabs.
 */
public class RedCheck {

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
     * The packet: its sender, note, kind, amounts and counts (taken/total), whether it is
     * over and when it ends.
     */
    public static class InfoBean {

        private String id;
        private String uid;
        private String name;
        private String face;
        private String note;
        private String message;
        private String type;
        private String subtype;
        /**
         * An int, unlike the other fields. It is 0 when the reply leaves it out, so the absence of
         * a value looks the same as a code of 0.
         */
        private int redcode;
        private String money;
        private String qmoney;
        private String ymoney;
        /**
         * num and ynum are strings. For example, "3" taken of "10" must be parsed to compute the 7
         * left, and a missing or non-numeric value makes that parse fail.
         */
        private String num;
        private String ynum;
        private String over;
        private String endtime;
        /**
         * Stays null when the reply has no list, so callers must check it before iterating.
         */
        private List<ListEntity> list;

        public String getId() {
            return id;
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

        public String getNote() {
            return note;
        }

        public String getMessage() {
            return message;
        }

        public String getType() {
            return type;
        }

        public String getSubtype() {
            return subtype;
        }

        public int getRedcode() {
            return redcode;
        }

        public String getMoney() {
            return money;
        }

        public String getQmoney() {
            return qmoney;
        }

        public String getYmoney() {
            return ymoney;
        }

        public String getNum() {
            return num;
        }

        public String getYnum() {
            return ynum;
        }

        public String getOver() {
            return over;
        }

        public String getEndtime() {
            return endtime;
        }

        public List<ListEntity> getList() {
            return list;
        }
    }

    /**
     * One grab: who took how much and when. flag 1 marks the luckiest.
     */
    public static class ListEntity {

        private String name;
        private String face;
        private String time;
        private String money;
        /**
         * Defaults to 0 when the reply omits it, so only an explicit 1 marks a grab.
         */
        private int flag;

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }

        public int getFlag() {
            return flag;
        }
    }
}
