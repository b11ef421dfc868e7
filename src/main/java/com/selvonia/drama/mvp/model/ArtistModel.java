package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.ArtistTypeContract;
import com.selvonia.drama.mvp.model.api.ArtistListApi;
import com.selvonia.drama.mvp.model.entity.ArtistTypeList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 * Supplies artist-type lists by forwarding a type string to ArtistListApi.fetchUserTags, using the
 * Retrofit service obtained from the repository manager. The method returns the Retrofit
 * Observable itself, so the request starts on subscription and any network or server error reaches
 * the subscriber unchanged. onDestroy runs the base cleanup first and then drops Gson and
 * Application.
 */
public class ArtistModel extends BaseModel implements ArtistTypeContract.ArtistTypeModel {
    private Gson gson;
    private Application application;

    public ArtistModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * type goes to fetchUserTags as given. Null or empty values are not checked here.
     */
    @Override
    public Observable<ArtistTypeList> fetchArtistTypes(String type) {
        return mRepositoryManager
                .obtainRetrofitService(ArtistListApi.class)
                .fetchUserTags(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
