/*
 * Holds a reply's status code and its list of notices; the class has getters only and no setters.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.NoticeEntity;
import java.util.List;

/**
 * Reply listing casting notices.
 */
public class NoticeList {
    private int code;
    private List<NoticeEntity> list;

    public int getCode() {
        return code;
    }

    public List<NoticeEntity> getList() {
        return list;
    }
}
