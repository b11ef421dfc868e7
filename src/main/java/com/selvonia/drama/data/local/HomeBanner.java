package com.selvonia.drama.data.local;

/**
 * A banner of the home screen: flag says what it opens (a notice tid, a page content, a web url).
 */
public class HomeBanner {
    private String id;
    private String tid;
    private String flag;
    private String image;
    private String content;
    private String url;

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getFlag() {
        return flag;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
