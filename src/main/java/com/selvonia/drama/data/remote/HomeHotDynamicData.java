package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.HomeHotDynamic;
import java.util.List;

/**
 * Reply listing the hottest dynamics.
 */
public class HomeHotDynamicData {
    private int code;
    private String msg;
    private List<HomeHotDynamic> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<HomeHotDynamic> getList() {
        return list;
    }
}
