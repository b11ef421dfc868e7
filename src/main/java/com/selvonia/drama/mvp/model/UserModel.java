/*
 * Paged user-list source that pairs a UserApi network Observable with an RxCache cache service;
 * unlike the other models here it takes only a repository manager and keeps no Gson or
 * Application.
 */
package com.selvonia.drama.mvp.model;

import com.selvonia.drama.mvp.contract.UserListContract;
import com.selvonia.drama.mvp.model.api.cache.UserCacheService;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.User;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;

import java.util.List;

public class UserModel extends BaseModel implements UserListContract.UserListModel {

   public UserModel(IRepositoryManager repositoryManager) {
      super(repositoryManager);
   }

   /**
    * Page size is fixed at 10. Observable.just wraps the Retrofit Observable without subscribing
    * to it, and the single flatMap hands it to UserCacheService, whose Reply is unwrapped to the
    * bare list by getData.
    */
   @Override
   public Observable<List<User>> fetchUsers(int pageIndex, boolean isRefresh) {
      //网络请求交给 RxCache 缓存, 以页码为 key, isRefresh 为 true 时驱逐缓存
      return Observable.just(mRepositoryManager.obtainRetrofitService(UserApi.class).getUsers(pageIndex, 10))
         .flatMap(new Function<Observable<List<User>>, ObservableSource<List<User>>>() {
            @Override
            public ObservableSource<List<User>> apply(@NonNull Observable<List<User>> listObservable) throws Exception {
               return mRepositoryManager.obtainCacheService(UserCacheService.class)
                  .getUsers(listObservable, new DynamicKey(pageIndex), new io.rx_cache2.EvictDynamicKey(isRefresh))
                  .map(reply -> reply.getData());
            }
         });
   }
}
