package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.HomeBanner;
import java.util.List;

/**
 * Reply listing banners.
 */
public class HomeBannerData {
    private int code;
    private String msg;
    private List<HomeBanner> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<HomeBanner> getList() {
        return list;
    }
}
