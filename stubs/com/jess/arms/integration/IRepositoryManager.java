package com.jess.arms.integration;

/** Stand-in for MVPArms' IRepositoryManager: where models get their Retrofit and RxCache services. */
public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> cache);

    void clearAllCache();
}
