/*
 * Loads a user's profile for the personal page and sends the two code requests that switch the
 * view between the followed and unfollowed states. Every request retries on failure before giving
 * up, runs on an io thread, delivers on the main thread and is bound to the view's lifecycle.
 * Errors that survive the retries go to the shared RxErrorHandler.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.UserInfoContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.UserInfo;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

//APP--个人中心数据处理类
public class PersonalPresenter extends BasePresenter<UserInfoContract.Model, UserInfoContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public PersonalPresenter(UserInfoContract.Model model, UserInfoContract.View2 rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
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
     * Sends the code with a fixed "1" argument. The server message is always shown, and on code 0
     * the view shows the followed state.
     */
    public void verifyCode(String code) {
        // RetryWithDelay(3, 2) resubscribes to the request up to 3 more times, 2 seconds apart, so
        // the subscriber only sees an error after four failed attempts. The same setting is used
        // by the other two requests.
        mModel.updateUserInfo(code, "1")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleVerifyResult((NoResult) o);
                    }

                    public void handleVerifyResult(NoResult result) {
                        // Each view call in these handlers is guarded by a null check on
                        // mRootView.
                        if (mRootView != null) {
                            mRootView.showMessage(result.getMsg());
                        }

                        if (result.getCode() == 0) {
                            if (mRootView != null) {
                                mRootView.showFollowed();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the profile for the given token and user id. The loading indicator is hidden in
     * doFinally whether the request succeeds, fails after its retries or is disposed.
     */
    public void loadUserInfo(String token, String userId) {
        mModel.getUserInfo(token, userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally sits after observeOn, so on completion or error hideLoading runs
                    // on the main thread.
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object data) {
                        handleUserInfo((UserInfo) data);
                    }

                    public void handleUserInfo(UserInfo result) {
                        // Shows the info part only for code 0 with a view present; other codes
                        // leave the page as it was.
                        if (result.getCode() == 0 && mRootView != null) {
                            mRootView.showPersonalCenter(result.getInfo());
                        }
                    }
                });
    }

    /**
     * Uses the same retry and message handling as verifyCode, but code 0 shows the unfollowed state
     * instead of the followed one.
     */
    public void submitCode(String code) {
        mModel.submitUserInfo(code, "1")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleSubmitResult((NoResult) o);
                    }

                    public void handleSubmitResult(NoResult result) {
                        if (mRootView != null) {
                            mRootView.showMessage(result.getMsg());
                        }
                        if (result.getCode() == 0) {
                            if (mRootView != null) {
                                mRootView.showUnfollowed();
                            }
                        }
                    }
                });

    }
}
