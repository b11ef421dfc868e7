/*
 * Checks a change-password form on the client and, once every check passes, sends the new and old
 * password through the model and reports the server's reply. changePassword runs its checks in a
 * fixed order and stops at the first one that fails, showing that check's string resource through
 * the view. A form that passes turns on the loading indicator and runs the request on the io
 * scheduler. The result is delivered on the main thread, and the indicator is hidden in doFinally.
 * Every message lookup goes through the Application field, so the presenter is finished once
 * onDestroy clears it.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.NoResultContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 修改密码界面的 Presenter
 */
public class ChangePasswordPresenter extends BasePresenter<NoResultContract.NoResultModel, NoResultContract.NoResultView>
{
    /**
     * Errors from the request stream go to this handler through ErrorHandleSubscriber, so a failed
     * request never reaches handleResult.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public ChangePasswordPresenter(NoResultContract.NoResultModel model, NoResultContract.NoResultView rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager)
    {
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

    /**
     * Example: old "abc123" with new and again both "abcdef" passes every check, because the two
     * new values match, differ from the old one and are 6 characters long; a new value of "abc12"
     * would stop at the length check with app_85.
     */
    public void changePassword(String oldPassword, String newPassword, String againPassword)
    {
        if(TextDisplayUtils.isEmptyString(oldPassword))
        {
            mRootView.showMessage(application.getString(R.string.app_72));
            return;
        }
        if(TextDisplayUtils.isEmptyString(newPassword))
        {
            mRootView.showMessage(application.getString(R.string.app_74));
            return;
        }

        if(TextDisplayUtils.isEmptyString(againPassword))
        {
            mRootView.showMessage(application.getString(R.string.app_76));
            return;
        }

        // String.equals is case-sensitive, so "Abcdef" and "abcdef" count as different and show
        // app_77.
        if(!newPassword.equals(againPassword))
        {
            mRootView.showMessage(application.getString(R.string.app_77));
            return;
        }

        if((oldPassword).equals(newPassword))
        {
            mRootView.showMessage(application.getString(R.string.app_78));
            return;
        }

        // The limit is on the character count, so 6 characters is the shortest accepted password.
        if(newPassword.length() < 6)
        {
            mRootView.showMessage(application.getString(R.string.app_85));
            return;
        }
        if(againPassword.length() < 6)
        {
            mRootView.showMessage(application.getString(R.string.app_85));
            return;
        }

        mRootView.showLoading();
        // The model takes the new password first and the old one second; swapping the arguments
        // would send the values in each other's place.
        mModel.submitPair(newPassword, oldPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    // The server's message is shown for every code; only code 0 closes the screen
                    // through killMyself, so on any other code the user stays on the form and can
                    // try again.
                    public void handleResult(NoResult result)
                    {
                        mRootView.showMessage(result.getMsg());
                        if(result.getCode() == 0)
                        {
                            mRootView.killMyself();
                        }
                    }
                    @Override
                    public void onNext(Object o)
                    {
                        // The raw subscriber hands over a plain Object; a response of any other
                        // type would throw ClassCastException at this cast.
                        handleResult((NoResult)o);
                    }
                });
    }
}
