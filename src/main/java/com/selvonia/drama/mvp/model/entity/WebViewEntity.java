package com.selvonia.drama.mvp.model.entity;

import java.io.Serializable;

/**
 * What WebViewActivity opens: a url, or with flag "6" an html content. company marks a company
 * page, which is shared with the company title. Passed in the Intent as a Serializable.
 */
public class WebViewEntity implements Serializable {

    private String id;
    private String url;
    private String flag;
    private String content;
    private boolean company;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCompany() {
        return company;
    }

    public void setCompany(boolean company) {
        this.company = company;
    }
}
