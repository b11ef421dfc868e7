/*
 * Presenter that submits a cancel-order form and closes the MapPostContract.MapPostView screen on
 * success. The request runs on the io scheduler, the result comes back on the main thread, the
 * chain is bound to the view's lifecycle, and errors go to the injected RxErrorHandler.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MapPostContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class CancelOrderPresenter extends BasePresenter<MapPostContract.MapPostModel, MapPostContract.MapPostView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    public CancelOrderPresenter(MapPostContract.MapPostModel model, MapPostContract.MapPostView view, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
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
     * Sends params through mModel.submitForm. The server message is shown for every response, and
     * killMyself closes the view only when code is 0, so the screen stays open after a failure.
     */
    public void cancelOrder(Map<String, String> params) {
        mModel.submitForm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult cancelExposureIndex) {
                        mRootView.showMessage(cancelExposureIndex.getMsg());
                        if (cancelExposureIndex.getCode() == 0) {
                            mRootView.killMyself();
                        }
                    }
                });
    }
}
