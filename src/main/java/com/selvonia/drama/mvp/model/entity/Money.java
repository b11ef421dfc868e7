/*
 * Holds a single `MoneyItem` with `money` and `num` kept as strings. It is a plain holder with no
 * status code or parcelling.
 */
package com.selvonia.drama.mvp.model.entity;

public class Money {

    private MoneyItem info;

    public MoneyItem getInfo() {
        return info;
    }

    public void setInfo(MoneyItem info) {
        this.info = info;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing `Money`. Creating one
     * directly takes `new Money().new MoneyItem()`.
     */
    public class MoneyItem {
        private String money;
        private String num;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
