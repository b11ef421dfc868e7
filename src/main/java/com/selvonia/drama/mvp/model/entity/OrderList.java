/*
 * Models a response made of a status code, a message and a list of OrderItem records, each of
 * which carries three string fields and two lists of Alist entries. The types are plain holders
 * with getters and setters only: nothing here validates, copies or converts values, so a list
 * handed to a setter is the same object its getter later returns. OrderItem and Alist are inner
 * classes, not static ones, so in Java each OrderItem instance is tied to an enclosing OrderList
 * and each Alist to an enclosing OrderItem. None of these types implements Parcelable.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Fields stay at their Java defaults (0 and null) until a setter runs, so a caller can get a null
 * list back when none has been set.
 */
public class OrderList {
    private int code;
    private String msg;
    private List<OrderItem> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderItem> getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setList(List<OrderItem> list) {
        this.list = list;
    }


    /**
     * Declared without static, so plain Java code can only create one through an existing
     * OrderList instance, as in list.new OrderItem().
     */
    public class OrderItem {
        private String actorname;
        private String targetid;
        private String aid;

        /**
         * Both alist and ulist hold the same Alist type, so one entry shape serves both lists, and
         * either list may be null when unset.
         */
        private List<Alist> alist;
        private List<Alist> ulist;

        public String getActorname() {
            return actorname;
        }

        public String getTargetid() {
            return targetid;
        }

        public String getAid() {
            return aid;
        }

        public List<Alist> getAlist() {
            return alist;
        }

        public List<Alist> getUlist() {
            return ulist;
        }

        public void setActorname(String actorname) {
            this.actorname = actorname;
        }

        public void setTargetid(String targetid) {
            this.targetid = targetid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setAlist(List<Alist> alist) {
            this.alist = alist;
        }

        public void setUlist(List<Alist> ulist) {
            this.ulist = ulist;
        }

        /**
         * Inner class of OrderItem, so each instance also carries a hidden reference to the
         * OrderItem it was made from. Every field except vip is a String, so a caller that wants
         * to compare or count by any of these fields must parse it first.
         */
        public class Alist {

            private String aid;
            private String face;
            private String flag;
            private String id;
            private String image;
            private String level;
            private String name;
            private String num;
            private String pflag;
            private String role;
            private String sday;
            private String source;
            private String stype;
            private String title;
            private String type;
            private String uid;
            /**
             * Primitive int, so it reads 0 rather than null when it was never set.
             */
            private int vip;

            public String getAid() {
                return aid;
            }

            public String getFace() {
                return face;
            }

            public String getFlag() {
                return flag;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getPflag() {
                return pflag;
            }

            public String getRole() {
                return role;
            }

            public String getSday() {
                return sday;
            }

            public String getSource() {
                return source;
            }

            public String getStype() {
                return stype;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public int getVip() {
                return vip;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setPflag(String pflag) {
                this.pflag = pflag;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public void setSday(String sday) {
                this.sday = sday;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setStype(String stype) {
                this.stype = stype;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }
    }
}
