/*
 * Drives an open-screen ad and then routes away from the splash. loadAdvertising requests an ad
 * sized to the screen, shows the first image and starts a four-second countdown whose ticks go to
 * the view as whole seconds. navigateNext chooses the next screen from model flags, finishes the
 * view and tears the presenter down. A request error, a nonzero code, an empty or null list, or a
 * blank image URL all skip the countdown and call navigateNext at once.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.selvonia.drama.mvp.contract.OpenScreenAdContract;
import com.selvonia.drama.mvp.model.entity.OpenScreenAdvertising;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import timber.log.Timber;

public class SplashPresenter extends BasePresenter<OpenScreenAdContract.Model, OpenScreenAdContract.View2> {

    private RxErrorHandler errorHandler;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    private Application application;

    /**
     * Created lazily by startCountDown and reused while set. onDestroy cancels it and sets it back
     * to null.
     */
    private CountDownTimer countDownTimer;

    public SplashPresenter(OpenScreenAdContract.Model model, OpenScreenAdContract.View2 view, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * The argument is multiplied by 1000 for the total duration, with a 1000 ms tick, so
     * startCountDown(4) builds a 4000 ms timer. If a timer already exists it is restarted with its
     * original duration and the new argument is ignored.
     */
    private void startCountDown(long millis) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(millis * 1000, 1000) {
                @Override
                public void onFinish() {
                    navigateNext();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time; for example, 3999 ms left is
                    // logged and sent as 3.
                    Timber.d("== " + (millisUntilFinished / 1000));
                    mRootView.openUrl(String.valueOf(millisUntilFinished / 1000));
                }
            };
        }

        countDownTimer.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清空内存引用
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
        // Cancelling stops pending ticks and onFinish, so the timer cannot call navigateNext again
        // after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void loadAdvertising() {
        // Screen width and height in pixels from DeviceUtils are passed to getAd as decimal
        // strings.
        String width = String.valueOf(com.jess.arms.utils.DeviceUtils.getScreenWidth(application));
        String height = String.valueOf(com.jess.arms.utils.DeviceUtils.getScreenHeight(application));
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // lifecycle binding disposes the subscription together with the view.
        mModel.getAd(width, height)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    public void handleAdvertising(OpenScreenAdvertising advertising) {
                        // Order of checks: a nonzero code is tested first, then a null list, then
                        // an empty list. The null test must come before size() to avoid
                        // NullPointerException.
                        if (advertising.getCode() != 0 || advertising.getList() == null || advertising.getList().size() == 0) {
                            navigateNext();
                        } else {
                            String url = advertising.getList().get(0).getImage();
                            // If the first item's image URL is empty, no image is shown, no
                            // countdown starts and routing happens at once.
                            if (!TextUtils.isEmpty(url)) {
                                mRootView.showImage(url);
                                startCountDown(4);
                            } else {
                                navigateNext();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // The RxErrorHandler reports the failure first. Routing still follows, so
                        // a failed ad request does not leave the user on the splash screen.
                        super.onError(t);
                        navigateNext();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so the emitted item is cast. An object of another
                        // type would throw ClassCastException.
                        handleAdvertising((OpenScreenAdvertising) o);
                    }
                });
    }

    /**
     * 根据状态跳转至下一页面
     */
    public synchronized void navigateNext() {
        // synchronized serialises concurrent callers on this presenter. The branches are checked
        // in order: first-launch or show-ad, then ad not closed, then ad not loaded, otherwise
        // openMain. Exactly one of the four view calls runs before killMyself.
        if (mModel.isFirstLaunch() || mModel.isShowAd()) {
            mRootView.showSplash();
        } else if (!mModel.isAdClosed()) {
            mRootView.jumpToMain();
        } else if (!mModel.isAdLoaded()) {
            mRootView.onAdClick();
        } else {
            mRootView.openMain();
        }
        mRootView.killMyself();
        // Routing ends with onDestroy(), which cancels and drops the timer and nulls application and
        // errorHandler, which loadAdvertising relies on.
        onDestroy();
    }
}
