/*
 * Holds the injected error handler, application, image loader and app manager next to the model
 * and view for the invitation screen, and releases them on destroy; it starts no requests of its
 * own.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PlaceholderContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MyInvitationPresenter extends BasePresenter<PlaceholderContract.Model, PlaceholderContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public MyInvitationPresenter(PlaceholderContract.Model model, PlaceholderContract.View2 rootView,
            RxErrorHandler errorHandler, Application application, ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        // The model and view go to BasePresenter, which the other presenters here reach as mModel
        // and mRootView.
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dependencies are cleared only after super.onDestroy() has run.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
