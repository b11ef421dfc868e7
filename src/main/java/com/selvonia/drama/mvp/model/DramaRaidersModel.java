/*
 * A minimal model with no repository manager: its constructor passes null to BaseModel and sets
 * neither field, and onDestroy resets Gson and Application to null.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SimpleModelContract;
import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

public class DramaRaidersModel extends BaseModel implements SimpleModelContract {
    private Gson gson;
    private Application application;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    protected DramaRaidersModel() {
        super(null);
    }
}
