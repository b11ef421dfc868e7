/*
 * Covers registration and login for CityLoginContract: requesting a code, logging in by password
 * or by code, logging out and loading a city list. The city list goes through UserCacheService and
 * is then reshaped into a list of children for each city. Both login calls pass each Login through
 * a SaveLoginFunction built with the application. Unlike the other models, this one holds no Gson.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CityLoginContract;
import com.selvonia.drama.mvp.model.api.cache.UserCacheService;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.City;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.Login;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegisteredModel extends BaseModel implements CityLoginContract.Model {

    /**
     * Each login call hands this to a new SaveLoginFunction at the time of the call. onDestroy
     * sets it to null, so logins should start before the model is destroyed.
     */
    private Application application;

    public RegisteredModel(IRepositoryManager repositoryManager, Application application) {
        super(repositoryManager);
        this.application = application;
    }

    /**
     * This returns TokenApi.fetchUploadToken unchanged. No local state is cleared here.
     */
    @Override
    public Observable<NoResult> logout() {
        return mRepositoryManager.obtainRetrofitService(TokenApi.class).fetchUploadToken();
    }

    @Override
    public Observable<CityList> getCityList(int cityId) {
        // just wraps the Retrofit Observable so that flatMap can pass it to
        // UserCacheService.getCityList, and whatever getCityList returns flows downstream. The
        // inner map returns its input unchanged.
        return Observable.just(mRepositoryManager.obtainRetrofitService(TokenApi.class).fetchCityList(cityId))
                .flatMap(new Function<Observable<CityList>, ObservableSource<CityList>>() {
 @Override
 public ObservableSource<CityList> apply(@NonNull Observable<CityList> listObservable) throws Exception {
  return mRepositoryManager.obtainCacheService(UserCacheService.class)
          .getCityList(listObservable)
          .map(cityListReply -> cityListReply);
 }
})
                .map(cityList -> {
                    // list2 is built only when code is 0. Any other code returns the CityList
                    // without it.
                    if (cityList.getCode() == 0) {
                        List<City> cityLists = cityList.getList();
                        // second-level list for each city, empty where a city has no children
                        ArrayList<ArrayList<City>> cityListss = new ArrayList<>();

                        // For example, cities A, B and C where B's child is null and C's is empty
                        // give list2 = [A's children, [], []], with one entry per city at the same
                        // index.
                        for (int i = 0; i < cityLists.size(); i++) {
                            ArrayList<City> cityList1 = cityLists.get(i).getChild();
                            if (cityList1 != null && cityList1.size() != 0) {
                                cityListss.add(cityList1);
                            } else {
                                cityListss.add(new ArrayList<>());
                            }
                        }
                        cityList.setList2(cityListss);
                    }

                    return cityList;
                });
    }



    @Override
    public Observable<NoResult> submitInfo(Map<String, String> map) {
        // Forwards the map unchanged to UserApi.sendCode.
        return mRepositoryManager.obtainRetrofitService(UserApi.class).sendCode(map);
    }

    @Override
    public Observable<Login> loginWithPassword(Map<String, String> params) {
        // Calls registerBasic, then passes each Login through SaveLoginFunction before the caller
        // sees it.
        return mRepositoryManager.obtainRetrofitService(UserApi.class).registerBasic(params)
                .map(new SaveLoginFunction(application));
    }
    @Override
    public Observable<Login> loginWithCode(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).createUserInfo(params)
                .map(new SaveLoginFunction(application));
    }
    /**
     * 这里完成释放资源的操作
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.application = null;
    }
}
