/*
 * Serves ArrayDataContract with two remote calls. submitData returns the TokenApi upload-token
 * request, and submitDataWithParams sends a parameter map built by the caller to
 * NoticeApi.addNoticeActor. Both get their Retrofit service from the repository manager on each
 * call and return NoResult observables without mapping.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.ArrayDataContract;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class NoticeSendModel extends BaseModel implements ArrayDataContract.Model {

    private Application application;
    private Gson gson;

    public NoticeSendModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }


    /**
     * 这里完成释放资源的操作
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * This method takes no input and returns TokenApi.fetchUploadToken unchanged.
     */
    @Override
    public Observable<NoResult> submitData() {
        return mRepositoryManager.obtainRetrofitService(TokenApi.class).fetchUploadToken();
    }

    @Override
    public Observable<NoResult> submitDataWithParams(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(NoticeApi.class).addNoticeActor(params);
    }
}
