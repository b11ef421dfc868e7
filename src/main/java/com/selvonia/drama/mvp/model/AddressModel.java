/*
 * Implements the city-list model contract without any request methods of its own: it stores the
 * Gson and Application passed to its constructor and, after the base cleanup in onDestroy, clears
 * both references.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CityListContract;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

public class AddressModel extends BaseModel implements CityListContract.Model {
    private Gson gson;
    private Application application;

    public AddressModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
