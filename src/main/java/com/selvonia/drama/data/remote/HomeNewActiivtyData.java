package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.HomeNewActivityEntity;
import java.util.List;

/**
 * Reply listing activities.
 */
public class HomeNewActiivtyData {
    private int code;
    private String msg;
    private List<HomeNewActivityEntity> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<HomeNewActivityEntity> getList() {
        return list;
    }
}
