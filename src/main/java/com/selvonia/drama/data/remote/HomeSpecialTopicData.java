package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.HomeSpecialTopic;
import java.util.List;

/**
 * Reply listing special topics.
 */
public class HomeSpecialTopicData {
    private int code;
    private List<HomeSpecialTopic> list;

    public int getCode() {
        return code;
    }

    public List<HomeSpecialTopic> getList() {
        return list;
    }
}
