/*
 * Wraps country-code, user and city requests in RxCache with fixed lifetimes.
 */
package com.selvonia.drama.mvp.model.api.cache;

import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.CountryCodeList;
import com.selvonia.drama.mvp.model.entity.User;

import io.reactivex.Observable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface UserCacheService {

    /**
     * Country codes expire after two minutes, after which the source is called again.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<CountryCodeList> getCountryCodes(Observable<CountryCodeList> oCountryCode);

    /**
     * Returns a Reply wrapper holding the data and where it came from. Entries are kept per
     * DynamicKey.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<List<User>>> getUsers(Observable<List<User>> oUsers, DynamicKey dynamicKey, EvictProvider evictProvider);

    @LifeCache(duration = 2, timeUnit = TimeUnit.DAYS)
    Observable<CityList> getCityList(Observable<CityList> oCityList);
}
