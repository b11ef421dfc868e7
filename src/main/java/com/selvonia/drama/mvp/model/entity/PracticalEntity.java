/*
 * Plain data holder: a string code and msg plus one nested InfoBean of eleven string fields. Each
 * getter and setter stores or returns its value with no parsing, checks or defaults, so every
 * field starts null.
 */
package com.selvonia.drama.mvp.model.entity;

public class PracticalEntity extends BaseEntity {

    /**
     * code is kept as text, so callers must compare it as a String, for example with equals, not
     * numerically.
     */
    private String code;
    private InfoBean info;
    private String msg;

    public String getCode() {
        return code;
    }

    /**
     * Returns null until setInfo is called or the field is filled some other way.
     */
    public InfoBean getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared static, so an InfoBean holds no reference to an enclosing PracticalEntity and can
     * be created on its own.
     */
    public static class InfoBean {

        /**
         * allmoney, money and date stay unparsed strings here; any arithmetic or date handling
         * must convert them first.
         */
        private String allmoney;
        private String city;
        private String date;
        private String image;
        private String money;
        private String name;
        private String paytype;
        private String subtype;
        private String title;
        private String traid;
        private String type;

        public String getAllmoney() {
            return allmoney;
        }

        public String getCity() {
            return city;
        }

        public String getDate() {
            return date;
        }

        public String getImage() {
            return image;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getSubtype() {
            return subtype;
        }

        public String getTitle() {
            return title;
        }

        public String getTraid() {
            return traid;
        }

        public String getType() {
            return type;
        }

        public void setAllmoney(String allmoney) {
            this.allmoney = allmoney;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTraid(String traid) {
            this.traid = traid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
