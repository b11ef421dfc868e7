package com.selvonia.drama.mvp.model.entity;

/**
 * One banner. flag says what a tap opens: a web page (url or content) or the record with id tid.
 */
public class BannerEntity {

    private String tid;
    private String flag;
    private String image;
    private String url;
    private String content;

    public String getTid() {
        return tid;
    }

    public String getFlag() {
        return flag;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
