/*
 * Read-only holder for a reply's status code and list of schedule entries.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.Schedule;
import java.util.List;

/**
 * Reply listing schedule entries.
 */
public class ScheduleData {
    private int code;
    /**
     * Null, not empty, if never filled.
     */
    private List<Schedule> list;

    public int getCode() {
        return code;
    }

    public List<Schedule> getList() {
        return list;
    }
}
