package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Suggested reward amounts. code is a string here.
 */
public class RewardMoney {

    private String code;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One amount and its text.
     */
    public static class ListBean {

        private String money;
        private String txt;

        public String getMoney() {
            return money;
        }

        public String getTxt() {
            return txt;
        }
    }
}
