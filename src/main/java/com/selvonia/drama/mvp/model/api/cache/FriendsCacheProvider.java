/*
 * Caches the friends list with RxCache for three days.
 */
package com.selvonia.drama.mvp.model.api.cache;

import com.selvonia.drama.mvp.model.entity.Friends;

import io.reactivex.Observable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.concurrent.TimeUnit;

/**
 * DynamicKey keeps a separate entry per key, and an evicting EvictProvider forces the source to be
 * fetched again.
 */
public interface FriendsCacheProvider {
    //好友列表的缓存
    @LifeCache(duration = 3, timeUnit = TimeUnit.DAYS)
    Observable<Friends> getFriends(Observable<Friends> oFriends, DynamicKey dynamicKey, EvictProvider evictProvider);
}
