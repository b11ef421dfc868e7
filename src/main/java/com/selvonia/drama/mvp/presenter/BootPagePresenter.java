/*
 * Presenter for a screen with no requests: it only stores the injected error handler, Application,
 * image loader and app manager and clears them in onDestroy.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.BaseEmptyContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class BootPagePresenter extends BasePresenter<BaseEmptyContract.BaseEmptyModel, BaseEmptyContract.BaseEmptyView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;


    public BootPagePresenter(BaseEmptyContract.BaseEmptyModel model, BaseEmptyContract.BaseEmptyView view, RxErrorHandler errorHandler,
                             Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, view);

        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Releases the references after the base class cleanup so they are not kept alive after the
     * screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
