package com.selvonia.drama.data.local;

/**
 * A special topic of the home screen: flag says what it opens, like a banner.
 */
public class HomeSpecialTopic {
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
