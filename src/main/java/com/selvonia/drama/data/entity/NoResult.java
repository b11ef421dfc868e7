package com.selvonia.drama.data.entity;

/**
 * Reply of a call that returns no list: code 0 on success, msg to show; token an upload token, id a new record, source and url where a result lives.
 */
public class NoResult {
    private int code;
    private String msg;
    private String token;
    private String id;
    private String source;
    private String url;
    private int num;
    private Info info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public int getNum() {
        return num;
    }

    public Info getInfo() {
        return info;
    }
}
