/*
 * Handles logout: clears the model's cache, closes every activity held by AppManager and opens the
 * login screen.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CacheContract;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SetPresenter extends BasePresenter<CacheContract.Model, CacheContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public SetPresenter(CacheContract.Model model, CacheContract.View2 rootView,
                        RxErrorHandler handler, Application application,
                        ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected helpers after the base teardown; logout reads appManager, so it
        // must only be called before onDestroy.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Order matters: the model clears the signed-in session first, then every screen is closed,
     * then the login screen is started from the current activity.
     */
    public void logout() {
        mModel.clearCache();
        appManager.killAll();
        // Runs after killAll, so it relies on getCurrentActivity still returning an activity to
        // start from.
        LoginActivity.start(appManager.getCurrentActivity());
    }
}
