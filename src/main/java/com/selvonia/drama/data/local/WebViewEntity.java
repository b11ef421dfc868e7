package com.selvonia.drama.data.local;

import java.io.Serializable;

/**
 * A web page to open: its url, flag what it is, company whether a company page.
 */
public class WebViewEntity implements Serializable {
    private String url;
    private String flag;
    private boolean company;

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

    public boolean getCompany() {
        return company;
    }

    public void setCompany(boolean company) {
        this.company = company;
    }
}
