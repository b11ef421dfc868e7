/*
 * Sends a reservation form through the model and closes the view once the server accepts it. The
 * other injected objects are only stored here and released in onDestroy.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SingleSubmitContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ReservationPresenter extends BasePresenter<SingleSubmitContract.Model, SingleSubmitContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public ReservationPresenter(SingleSubmitContract.Model model, SingleSubmitContract.View2 rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these after the base cleanup stops the destroyed presenter from holding the
        // application and the managers.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * params go to the model unchanged. The request runs on the IO scheduler and the reply comes
     * back on the main thread. The subscription ends with the view's lifecycle.
     */
    public void submitReservation(Map<String, String> params) {
        mModel.submit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult noResult) {
                        mRootView.showMessage(noResult.getMsg());
                        // The server message is always shown, but the view closes only for code 0.
                        // Network and parsing errors reach errorHandler instead of onNext.
                        if (noResult.getCode() == 0) {
                            mRootView.killMyself();
                        }
                    }
                });
    }
}
