/*
 * Raw Comparator that orders Friends.ListBean entries by their getTime() text through the default
 * locale's Collator. Values compare as strings, so "10" sorts before "9", and other element types
 * throw ClassCastException.
 */
package com.selvonia.drama.app.utils;

import com.selvonia.drama.mvp.model.entity.Friends;

import java.text.Collator;
import java.util.Comparator;

/**
 * 根据时间排序
 */
public class FriendTimeComparator implements Comparator {

  private Collator collator;

  public FriendTimeComparator() {
    collator = Collator.getInstance();
  }

  public int compareByTime(Friends.ListBean o1, Friends.ListBean o2) {
    return collator.getCollationKey(o1.getTime()).compareTo(collator.getCollationKey(o2.getTime()));
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareByTime((Friends.ListBean) o1, (Friends.ListBean) o2);
  }
}
