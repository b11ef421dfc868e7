/*
 * Sends one privacy action string to the model and shows the server's message when it succeeds.
 * The request runs on an IO thread, is retried after failures, delivers on the main thread and is
 * dropped with the view's lifecycle.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SingleActionContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PrivacySettingPresenter extends BasePresenter<SingleActionContract.Model, SingleActionContract.View2> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public PrivacySettingPresenter(SingleActionContract.Model model, SingleActionContract.View2 rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager) {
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
     * 设置隐私
     */
    public void setPrivacy(String action) {
        // RetryWithDelay resubscribes to submitAction up to three times, two seconds apart, before
        // an error is passed on to errorHandler.
        mModel.submitAction(action)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult result) {
                        // Only code 0 shows the message; a response with any other code passes
                        // with no feedback.
                        if(result.getCode()==0){
                            mRootView.showMessage(result.getMsg());
                        }
                    }
                });
    }
}
