/*
 * Raw Comparator that orders Friends.ListBean entries by getFirst() using the default locale's
 * Collator, so names sort by locale rules rather than by char codes. An element of any other type
 * throws ClassCastException in compare.
 */
package com.selvonia.drama.app.utils;

import com.selvonia.drama.mvp.model.entity.Friends;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

public class FriendNameComparator implements Comparator {

  private Collator collator;


  public FriendNameComparator() {
    collator = Collator.getInstance();
  }

  public int compareByName(Friends.ListBean o1, Friends.ListBean o2) {
    CollationKey key1 = collator.getCollationKey(o1.getFirst());
    CollationKey key2 = collator.getCollationKey(o2.getFirst());
    return key1.compareTo(key2);
  }


  @Override
  public int compare(Object o1, Object o2) {
    return compareByName((Friends.ListBean) o1, (Friends.ListBean) o2);
  }
}
