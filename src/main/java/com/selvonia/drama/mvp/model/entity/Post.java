package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Post (job title) choices, one ListBean per tab.
 */
public class Post {

    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One tab of post choices.
     */
    public static class ListBean {

        private List<ChildBean> child;

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * One post title. selelct is the pick state kept on the client.
         */
        public static class ChildBean {

            private String title;
            private boolean selelct;

            public String getTitle() {
                return title;
            }

            public boolean isSelelct() {
                return selelct;
            }

            public void setSelelct(boolean selelct) {
                this.selelct = selelct;
            }
        }
    }
}
