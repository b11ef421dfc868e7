/*
 * Presenter that sends account authorize and unauthorize requests and loads the authorized list,
 * reporting results to the AuthorizedContract.View2 screen. Each method runs the model call on the
 * io scheduler and delivers the result on the Android main thread. The view's hideLoading runs in
 * doFinally, the chain is bound to the view's lifecycle, and errors go to the injected
 * RxErrorHandler through ErrorHandleSubscriber. A response with code 0 counts as success.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.contract.AuthorizedContract;
import com.selvonia.drama.mvp.model.entity.AuthorizedList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class AccountSettingsPresenter extends BasePresenter<AuthorizedContract.Model, AuthorizedContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public AccountSettingsPresenter(AuthorizedContract.Model model, AuthorizedContract.View2 v,
                                    RxErrorHandler rxErrorHandler,
                                    Application application,
                                    ImageLoader imageLoader,
                                    AppManager appManager) {
        super(model, v);
        this.errorHandler = rxErrorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * The ErrorHandleSubscriber of an in-flight request received the handler reference when it was
     * built, so setting the field to null here does not affect a callback that is already
     * subscribed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    /**
     * Calls mModel.authorize with the given map. The server message is shown for every response,
     * but onSettingsSaved runs only when code is 0, so a failure shows a message and nothing else.
     */
    public void saveSettings(HashMap<String, Object> map) {
        mModel.authorize(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult register) {
                        mRootView.showMessage(register.getMsg());
                        if (register.getCode() == 0) {
                            mRootView.onSettingsSaved();
                        }
                    }
                });
    }

    /**
     * Shows the list only when code is 0; any other code produces no message and no list update.
     */
    public void loadAuthorizedList() {
        mModel.getAuthorizedList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<AuthorizedList>(errorHandler) {
                    @Override
                    public void onNext(AuthorizedList authorizedList) {
                        if (authorizedList.getCode() == 0) {
                            mRootView.showAuthorizedList(authorizedList.getList());
                        }
                    }
                });
    }

    /**
     * Calls mModel.unauthorize with the given map. The message is always shown, and
     * onBindingSubmitted runs only on code 0.
     */
    public void submitBinding(HashMap<String, Object> map) {
        mModel.unauthorize(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult loginResult) {
                        mRootView.showMessage(loginResult.getMsg());
                        if (loginResult.getCode() == 0) {
                            mRootView.onBindingSubmitted();
                        }
                    }
                });
    }
}
