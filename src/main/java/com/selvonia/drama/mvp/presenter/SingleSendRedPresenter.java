/*
 * Submits a red-packet payment request built by the view and reports the outcome. On code 0 the
 * returned PayData goes to the view; otherwise the server message is shown. The request runs on
 * the io scheduler, answers on the main thread and is bound to the view's lifecycle, while network
 * errors go to the shared RxErrorHandler.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayRequestContract;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SingleSendRedPresenter extends BasePresenter<PayRequestContract.Model, PayRequestContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public SingleSendRedPresenter(PayRequestContract.Model model, PayRequestContract.View2 rootView,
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
        // Releases the injected helpers; sendRedPacket hands errorHandler to its subscriber, so it
        // should only be called before onDestroy.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 发送红包
     */
    public void sendRedPacket(Map<String, String> params) {
        // params go to the model unchanged, so the view is responsible for every field the payment
        // needs.
        mModel.submitPay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<PayData>(errorHandler) {
                    @Override
                    public void onNext(@NonNull PayData payData) {
                        // Only code 0 counts as success, and the whole PayData, not just its
                        // message, reaches showPayResult.
                        if (payData.getCode() == 0) {
                            mRootView.showPayResult(payData);
                        }else mRootView.showMessage(payData.getMsg());
                    }
                });
    }
}
