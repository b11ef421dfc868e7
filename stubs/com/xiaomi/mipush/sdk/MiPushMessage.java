package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** Stand-in for a MiPush message: its title and content (the app's payload). */
public class MiPushMessage implements Serializable {
    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "title={" + title + "},content={" + content + "}";
    }
}
