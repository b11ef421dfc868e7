/*
 * Read-only holder for a reply's status code and list of schedule entry kinds.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.ScheduleType;
import java.util.List;

/**
 * Reply listing the kinds of schedule entries.
 */
public class ScheduleTypeList {
    private int code;
    /**
     * Nothing here defaults it to an empty list.
     */
    private List<ScheduleType> list;

    public int getCode() {
        return code;
    }

    public List<ScheduleType> getList() {
        return list;
    }
}
