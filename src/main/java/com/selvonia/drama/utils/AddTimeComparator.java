package com.selvonia.drama.utils;

import com.selvonia.drama.data.entity.ApprovalEntity;

/**
 * Orders contacts by when they were added, the newest first (time is seconds as text).
 */
public class AddTimeComparator implements java.util.Comparator<ApprovalEntity> {

    @Override
    public int compare(ApprovalEntity o1, ApprovalEntity o2) {
        return Long.compare(parse(o2.getTime()), parse(o1.getTime()));
    }

    private static long parse(String time) {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
