package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CacheContract;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter for the settings screen. Its only action is logout.
 */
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
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Order matters: the model is released first, then appManager.d() runs, then the login screen
     * is started with appManager.a().
     */
    public void logout() {
        mModel.onDestroy();
        appManager.killAll();
        LoginActivity.start(appManager.getCurrentActivity());
    }
}
