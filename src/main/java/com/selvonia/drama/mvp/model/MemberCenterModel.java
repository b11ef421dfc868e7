/*
 * Backs the membership screen with two UserApi calls: getMemberInfo for the member data, and
 * payVip, which takes an int id and returns PayData. Both return the Retrofit Observable
 * unchanged, so each request starts on subscription and failures reach the subscriber. onDestroy
 * clears Gson and Application after the base cleanup.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MemberContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.MemberInfo;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class MemberCenterModel extends BaseModel implements MemberContract.MemberModel {
    private Gson gson;
    private Application application;

    public MemberCenterModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<MemberInfo> fetchMemberInfo() {
        return mRepositoryManager
                .obtainRetrofitService(UserApi.class)
                .getMemberInfo();
    }

    @Override
    public Observable<PayData> createPayOrder(int id) {
        // The id goes to payVip without a range check, so zero or negative values are sent as
        // given.
        return mRepositoryManager
                .obtainRetrofitService(UserApi.class)
                .payVip(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
