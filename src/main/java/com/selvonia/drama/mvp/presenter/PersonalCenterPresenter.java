/*
 * Has no requests of its own: onDestroy runs the base teardown and then clears its four reference
 * fields.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.ModelContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

//APP--个人中心数据处理类
public class PersonalCenterPresenter extends BasePresenter<ModelContract, com.jess.arms.mvp.IView> {

    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;
    private ImageLoader imageLoader;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
