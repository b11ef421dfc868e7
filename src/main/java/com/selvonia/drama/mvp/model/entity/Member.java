/*
 * Holds a membership page payload made of three nested parts: `SvipBean` and `VipBean` for two
 * membership tiers, and `UinfoBean` for the current user. The outer class just holds the three
 * references, and `MemberInfo` wraps it with a status code and message. None of the types are
 * `Parcelable`; all are plain getters and setters.
 */
package com.selvonia.drama.mvp.model.entity;

public class Member {

    private SvipBean svip;
    private UinfoBean uinfo;
    private VipBean vip;

    public SvipBean getSvip() {
        return svip;
    }

    public UinfoBean getUinfo() {
        return uinfo;
    }

    public VipBean getVip() {
        return vip;
    }

    public void setSvip(SvipBean svip) {
        this.svip = svip;
    }

    public void setUinfo(UinfoBean uinfo) {
        this.uinfo = uinfo;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    /**
     * One tier's offer. `money` is a `float` here, while `jmoney` and `moneystr` are strings, so
     * the same price can arrive in numeric and text form.
     */
    public static class SvipBean {

        private String jmoney;
        /**
         * A `float`, whereas `VipBean.money` is an int. Code that treats both tiers alike must
         * allow for fractional values here, such as 12.5, that an int cannot hold.
         */
        private float money;
        private String moneystr;
        private String flag;
        private String text;
        private String title;

        public String getJmoney() {
            return jmoney;
        }

        public float getMoney() {
            return money;
        }

        public String getMoneystr() {
            return moneystr;
        }

        public String getFlag() {
            return flag;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setJmoney(String jmoney) {
            this.jmoney = jmoney;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setMoneystr(String moneystr) {
            this.moneystr = moneystr;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The user shown on the membership page: `id`, `name`, `face` and `vip` as strings, and
     * `level` as an int.
     */
    public static class UinfoBean {

        private String id;
        private String name;
        private String face;
        private String vip;
        /**
         * Defaults to 0 until set.
         */
        private int level;
        /**
         * Both `vtime` and `vtime2` are strings, so any date or duration in them must be parsed by
         * the caller.
         */
        private String vtime;
        private String vtime2;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }

        public String getVip() {
            return vip;
        }

        public int getLevel() {
            return level;
        }

        public String getVtime() {
            return vtime;
        }

        public String getVtime2() {
            return vtime2;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setVtime(String vtime) {
            this.vtime = vtime;
        }

        public void setVtime2(String vtime2) {
            this.vtime2 = vtime2;
        }
    }

    /**
     * The other tier's offer. It has the same `title`, `text`, `moneystr` and `flag` as
     * `SvipBean`, but an int `money`, an extra int `tiyan` and no `jmoney`.
     */
    public static class VipBean {

        private String title;
        private String text;
        private String moneystr;
        private String flag;
        /**
         * An int, unlike `SvipBean.money`, so only whole values fit.
         */
        private int money;
        /**
         * Defaults to 0 until set.
         */
        private int tiyan;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getMoneystr() {
            return moneystr;
        }

        public String getFlag() {
            return flag;
        }

        public int getMoney() {
            return money;
        }

        public int getTiyan() {
            return tiyan;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setMoneystr(String moneystr) {
            this.moneystr = moneystr;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setTiyan(int tiyan) {
            this.tiyan = tiyan;
        }
    }
}
