package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.HomeHotGroup;
import java.util.List;

/**
 * Reply listing busy groups.
 */
public class HomeHotGroupData {
    private int code;
    private String msg;
    private List<HomeHotGroup> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<HomeHotGroup> getList() {
        return list;
    }
}
