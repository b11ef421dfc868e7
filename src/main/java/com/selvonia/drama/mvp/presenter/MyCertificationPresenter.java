/*
 * Holds the injected error handler, Application, image loader and app manager for the
 * certification screen without issuing any requests, and releases those references when destroyed.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.EmptyContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * MyCertificationPresenter
 */
public class MyCertificationPresenter extends BasePresenter<EmptyContract.EmptyModel, EmptyContract.EmptyView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public MyCertificationPresenter(EmptyContract.EmptyModel model, EmptyContract.EmptyView rootView, RxErrorHandler errorHandler,Application application,ImageLoader imageLoader,AppManager appManager) {
        super(model, rootView);
        this.errorHandler=errorHandler;
        this.application=application;
        this.imageLoader=imageLoader;
        this.appManager=appManager;
    }

    @Override
    public void onDestroy() {
        // The four references are cleared only after the base class has finished its own teardown.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
