package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Feed notices of the user (likes, comments). code is a string here.
 */
public class MsgDyn {

    private String code;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One notice: who did it, the text, the post image and the time.
     */
    public static class ListBean {

        private String id;
        private String uid;
        private String name;
        private String face;
        private String text;
        private String image;
        private String time;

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

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getTime() {
            return time;
        }
    }
}
