/*
 * A ModelContract model with no repository. Its protected constructor passes null to BaseModel,
 * and its only behaviour is clearing Gson and Application in onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.ModelContract;
import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

public class PersonalCenterModel extends BaseModel implements ModelContract {

    private Application application;
    private Gson gson;

    protected PersonalCenterModel() {
        super(null);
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
}
