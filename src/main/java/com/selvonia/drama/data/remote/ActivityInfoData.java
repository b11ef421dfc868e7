package com.selvonia.drama.data.remote;

/**
 * Reply with one activity of the home page: its title and its content (an HTML fragment).
 */
public class ActivityInfoData {
    private int code;
    private String msg;
    private ActivityInfo info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ActivityInfo getInfo() {
        return info;
    }

    public static class ActivityInfo {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
