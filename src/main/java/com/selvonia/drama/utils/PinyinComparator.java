/*
 * Compares entries by first letter, counting a null letter as "#".
 */
package com.selvonia.drama.utils;

import com.selvonia.drama.base.BaseEntity;

/**
 * Orders letter-sorted entries by their first letter, with "#" (no letter) last.
 */
public class PinyinComparator implements java.util.Comparator<BaseEntity> {

    @Override
    public int compare(BaseEntity o1, BaseEntity o2) {
        String first1 = o1.getFirst() == null ? "#" : o1.getFirst();
        String first2 = o2.getFirst() == null ? "#" : o2.getFirst();
        // Only when exactly one side is "#" does this decide; plain string order would put "#"
        // before "A", not last.
        if (first1.equals("#") != first2.equals("#")) {
            return first1.equals("#") ? 1 : -1;
        }
        return first1.compareTo(first2);
    }
}
