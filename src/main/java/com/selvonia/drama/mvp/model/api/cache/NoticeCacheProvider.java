/*
 * Wraps tag and notice requests in RxCache so results are reused for one and two days.
 */
package com.selvonia.drama.mvp.model.api.cache;

import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.model.entity.TagList;

import io.reactivex.Observable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.concurrent.TimeUnit;

public interface NoticeCacheProvider {
    //通知的缓存
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    Observable<TagList> getTags(Observable<TagList> oTags);

    /**
     * Notices are cached per DynamicKey and can be refreshed through the EvictProvider, while tags
     * keep a single entry.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.DAYS)
    Observable<NoticeList> getNotices(Observable<NoticeList> oNotices, DynamicKey dynamicKey, EvictProvider evictProvider);
}
