package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.HomeReTab;
import com.selvonia.drama.data.local.OtherUserInfo;
import java.util.List;

/**
 * Reply listing recommended people, with the tabs (style) they are grouped in.
 */
public class HomeRecommendData {
    private int code;
    private String msg;
    private List<OtherUserInfo> list;
    private List<HomeReTab> style;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<OtherUserInfo> getList() {
        return list;
    }

    public List<HomeReTab> getStyle() {
        return style;
    }
}
