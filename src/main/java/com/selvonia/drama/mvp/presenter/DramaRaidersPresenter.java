/*
 * Defines no requests; its only behaviour is onDestroy, which runs the base cleanup and then
 * clears the error handler, app manager, image loader and Application fields. It pairs a
 * SimpleModelContract model with a plain IView.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SimpleModelContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 戏迷攻略界面
 */
public class DramaRaidersPresenter extends BasePresenter<SimpleModelContract, com.jess.arms.mvp.IView>
{
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
