package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayDataContract;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.http.imageloader.c;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Presenter for the wallet screen. Each call loads the pay data once and passes it to showPayData.
 */
public class MyWalletPresenter extends BasePresenter<PayDataContract.Model, PayDataContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private c imageLoader;
    private com.jess.arms.integration.c appManager;

    public MyWalletPresenter(PayDataContract.Model model, PayDataContract.View rootView,
            RxErrorHandler errorHandler, Application application, c imageLoader,
            com.jess.arms.integration.c appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void a() {
        super.a();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * On error the request is resubscribed up to 3 times, 2 seconds apart, on the io scheduler.
     * Only then does the result move to the main thread. No doFinally runs here.
     */
    public void loadWallet() {
        e_3.getPayData()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.b.g.a(f_2))
                .subscribe(new ErrorHandleSubscriber<PayData>(errorHandler) {
                    @Override
                    public void onNext(PayData data) {
                        // Data with a non-zero code is dropped without calling showPayData.
                        if(data.getCode() == 0){
                            f_2.showPayData(data);
                        }
                    }
                });
    }
}
