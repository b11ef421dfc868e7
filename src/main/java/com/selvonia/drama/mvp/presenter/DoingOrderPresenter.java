/*
 * Sends a payment request described by a time stamp and a pay type, and passes a successful reply
 * to the view. payOrder runs the model call on the io scheduler, delivers on the main thread,
 * binds to the view's lifecycle and sends request errors to errorHandler.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayContract;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class DoingOrderPresenter extends BasePresenter<PayContract.PayModel2, PayContract.PayView>
{
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public DoingOrderPresenter(PayContract.PayModel2 model, PayContract.PayView rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager)
    {
        // The base class keeps the model and the view; the other four references stay here until
        // onDestroy.
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void payOrder(String timeStamp, String payType)
    {
        // Both strings go to the model unchanged, time stamp first and pay type second; no loading
        // indicator is shown or hidden here.
        mModel.payOrder(timeStamp, payType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    // Only code 0 reaches showPayResult, which receives the whole PayData; any
                    // other code shows nothing to the user.
                    public void handlePay(@NonNull PayData payData)
                    {
                        if(payData.getCode() == 0)
                        {
                            mRootView.showPayResult(payData);
                        }
                    }
                    @Override
                    public void onNext(@NonNull Object o)
                    {
                        // The cast assumes the model emits PayData; any other type throws
                        // ClassCastException.
                        handlePay((PayData)o);
                    }
                });
    }
}
