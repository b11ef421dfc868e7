/*
 * Holds a reply's code, message and top-level notice types; each type's sub-types sit in its own
 * child list, not in this list.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.NoticeType;
import java.util.List;

/**
 * Reply listing the notice types with their sub-types.
 */
public class NoticeTypeList {
    private int code;
    private String msg;
    private List<NoticeType> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<NoticeType> getList() {
        return list;
    }
}
