/*
 * Supplies the city list by delegating to a RegisteredModel, which it builds from the same
 * repository manager and Application. fetchCities always calls getCityList with 0 and returns that
 * stream unchanged.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CityContract;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class CreateLocationModel extends BaseModel implements CityContract.CityModel {
    private Gson gson;
    private Application application;
    private RegisteredModel registeredModel;

    public CreateLocationModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
        this.registeredModel = new RegisteredModel(repositoryManager, this.application);
    }

    @Override
    public Observable<CityList> fetchCities() {
        return registeredModel.getCityList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
        // Once this is null, calling fetchCities after onDestroy throws a NullPointerException.
        this.registeredModel = null;
    }
}
