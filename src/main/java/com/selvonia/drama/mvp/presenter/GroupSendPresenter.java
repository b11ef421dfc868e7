/*
 * Sends a payment request map to the server through the model and passes the resulting PayData to
 * the view. The call runs on the io scheduler, is delivered on the main thread and is bound to the
 * view's lifecycle. It has no retry step.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayMapContract;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class GroupSendPresenter extends BasePresenter<PayMapContract.PayMapModel, PayMapContract.PayMapView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public GroupSendPresenter(PayMapContract.PayMapModel model, PayMapContract.PayMapView view,
                              RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // All injected references are released after the base teardown.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * A code of 0 passes the whole PayData to showPayment. Any other code shows only the server's
     * message, so the view never receives a failed PayData.
     */
    public void sendPayment(Map<String, String> map) {
        mModel.submitPayment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<PayData>(errorHandler) {
                    @Override
                    public void onNext(@NonNull final PayData payData) {
                        if(payData.getCode()==0){
                            mRootView.showPayment(payData);
                        }else{
                            mRootView.showMessage(payData.getMsg());
                        }
                    }
                });
    }

}
