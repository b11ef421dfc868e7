/*
 * Sends two requests through the model, submit from verifyCode and update from resetPassword, and
 * maps their reply codes to view actions. Separately, it runs a one-second countdown shown through
 * showStatus. The countdown is a Runnable that reposts itself on a Handler: startCountdown queues
 * it, and onDestroy removes it.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.os.Handler;

import com.selvonia.drama.mvp.contract.StatusContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class RetrievePasswordPresenter extends BasePresenter<StatusContract.Model, StatusContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    /**
     * Built with no Looper argument, so ticks run on the thread that constructs the presenter.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left. It returns to 60 when a countdown ends, so the next start counts a full minute
     * again.
     */
    private int countdown = 60;
    /**
     * Each tick lowers the count, reports it, and queues the next tick while at least 1 remains.
     * Starting from 60, the view sees 59 down to 0, one second apart, then -1 straight after the 0
     * to mark the end.
     */
    Runnable countdownTask = () -> {
        countdown--;
        mRootView.showStatus(countdown);
        if (countdown >= 1) {
            startCountdown();
        } else {
            countdown = 60;
            mRootView.showStatus(-1);
        }
    };

    public RetrievePasswordPresenter(StatusContract.Model model, StatusContract.View2 rootView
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
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        // Pending ticks are removed before the handler and task are nulled. startCountdown checks
        // for those nulls, so it does nothing after destroy.
        handler.removeCallbacks(countdownTask);
        handler = null;
        countdownTask = null;
    }

    public void verifyCode(HashMap params) {
        mModel.submit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult noResult) {
                        // Only code 0 shows the loading state, and only code 2 hides it. Code 3
                        // calls finish2 before the message, and every branch shows the server
                        // message.
                        if (noResult.getCode() == 0) {
                            mRootView.showMessage(noResult.getMsg());
                            mRootView.showLoading();
                        } else if (noResult.getCode() == 2) {
                            mRootView.hideLoading();
                            mRootView.showMessage(noResult.getMsg());
                        } else if (noResult.getCode() == 3) {
                            mRootView.finish2();
                            mRootView.showMessage(noResult.getMsg());
                        } else {
                            mRootView.showMessage(noResult.getMsg());
                        }
                    }
                });
    }

    public void startCountdown() {
        if (handler == null || countdownTask == null)
            return;
        // Queues one tick a second from now, and the task continues the chain itself. Each call
        // therefore starts another chain.
        handler.postDelayed(countdownTask, 1000);
    }

    public void resetPassword(HashMap params) {
        mModel.update(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult noResult) {
                        mRootView.showMessage(noResult.getMsg());
                        // The message is shown either way, and the view closes only on code 0.
                        if (noResult.getCode() == 0)
                            mRootView.killMyself();
                    }
                });
    }
}
