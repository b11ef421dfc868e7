/*
 * Fetches the wallet's payment data each time loadWallet is called and passes it to the view when
 * the response code is 0. Failed requests are retried before the error handler sees them.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayDataContract;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyWalletPresenter extends BasePresenter<PayDataContract.Model, PayDataContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public MyWalletPresenter(PayDataContract.Model model, PayDataContract.View2 rootView,
            RxErrorHandler errorHandler, Application application, ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        // The model and view belong to the base class; only these four dependencies are kept here,
        // and onDestroy clears them.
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

    public void loadWallet() {
        // Runs on the IO scheduler and delivers on the main thread, where the view may be touched.
        mModel.getPayData()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<PayData>(errorHandler) {
                    @Override
                    public void onNext(PayData data) {
                        // With a non-zero code, showPayData is not called and nothing reaches the
                        // view.
                        if(data.getCode() == 0){
                            mRootView.showPayData(data);
                        }
                    }
                });
    }
}
