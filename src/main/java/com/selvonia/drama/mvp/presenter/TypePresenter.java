/*
 * Fetches the list of notice types and shows it. loadNoticeTypes calls the model with the fixed
 * argument "10", runs the request on io, retries on failure, switches to the main thread and binds
 * to the view's lifecycle. Only a response with code 0 reaches the view. Errors remaining after
 * the retries are passed to the RxErrorHandler.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NoticeTypeContract;
import com.selvonia.drama.mvp.model.entity.NoticeTypeList;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class TypePresenter extends BasePresenter<NoticeTypeContract.Model, NoticeTypeContract.View2> {

    /**
     * Injected references released in onDestroy. Only errorHandler is used by the loading method.
     */
    private RxErrorHandler errorHandler;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    private Application application;

    public TypePresenter(NoticeTypeContract.Model model, NoticeTypeContract.View2 view, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清空内存引用
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }


    public void loadNoticeTypes() {
        // The chain is subscribed on io with up to 3 retries 2 seconds apart, then observed on the
        // main thread. The lifecycle binding disposes it when the view goes away.
        mModel.getNoticeTypeList("10")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    public void handleNoticeTypes(NoticeTypeList ntl) {
                        // A nonzero code is ignored without feedback, so the view keeps whatever
                        // types it already shows.
                        if (ntl.getCode() == 0) {
                            mRootView.showNoticeTypes(ntl.getList());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The item is cast because the subscriber is untyped. A different payload
                        // type throws ClassCastException.
                        handleNoticeTypes((NoticeTypeList) o);
                    }
                });
    }


}
