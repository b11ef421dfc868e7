package com.selvonia.drama.data.entity;

/**
 * Reply about the user a chat is with.
 */
public class ChatInfo {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    /** The other user. */
    public static class InfoBean {
        private String face;

        public String getFace() {
            return face;
        }
    }
}
