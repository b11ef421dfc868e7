/*
 * Logs a user in either through a third-party platform authorization followed by a server login,
 * or directly with a password map. In the third-party path, ShareHelper's callback supplies the
 * platform user id and name, which are sent with the login type through the model. Results go to
 * the view: it either saves credentials with a status code, clears the form, goes home, or just
 * shows a message. Both paths run on the io scheduler, are delivered on the main thread and are
 * bound to the view's lifecycle.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.LoginContract;
import com.selvonia.drama.mvp.model.entity.Login;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import timber.log.Timber;

public class LoginPresenter extends BasePresenter<LoginContract.LoginModel2, LoginContract.LoginView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    /**
     * Created once in the constructor from the application; every platform login goes through it.
     */
    private ShareHelper thirdPartyLogin;
    /**
     * A raw map reused across attempts. Each third-party attempt overwrites type, openid and
     * openname, and nothing removes them between attempts.
     */
    private HashMap loginParams;

    public LoginPresenter(LoginContract.LoginModel2 model, LoginContract.LoginView rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        thirdPartyLogin = new ShareHelper(application);
        loginParams = new HashMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        this.thirdPartyLogin = null;
        this.loginParams = null;
    }

    /**
     * The type given here is sent to the server as "type" and is also passed back to
     * saveCredentials, so it must be the same value for both.
     */
    public void loginWithPlatform(String platform, final String type) {
        thirdPartyLogin.showPlatformUser(platform, false, new PlatformActionListener() {
            @Override
            public void onComplete(Platform pf, int i, HashMap<String, Object> objectHashMap) {
                PlatformDb platformDb = pf.getDb();//获取平台数据DB
                //通过DB获取各种数据
                final String userId = platformDb.getUserId();
                String openName = platformDb.getUserName();
                // The i value and the platform db text are logged at info level for each completed
                // authorization.
                Timber.i("i= " + i + " platform= " + pf.getDb().toString());

                loginParams.put("type", type);
                loginParams.put("openid", userId);
                loginParams.put("openname", openName);
                mModel.loginWithCode(loginParams).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxUtils.<Login>loadingTransformer())
                        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                        .subscribe(new ErrorHandleSubscriber<Login>(errorHandler) {
                            @Override
                            public void onNext(Login login) {
                                // On code 0 there are three outcomes. An empty uid saves
                                // credentials with status 0. A uid with an empty name or face
                                // saves status 2. A complete profile clears the form. The server
                                // message is shown for every code.
                                if (login.getCode() == 0) {
                                    if (TextDisplayUtils.isEmptyString(login.getInfo().getUid())) {
                                        mRootView.saveCredentials(userId, type, 0);
                                    } else if (TextUtils.isEmpty(login.getInfo().getName()) || TextUtils.isEmpty(login.getInfo().getFace())) {
                                        mRootView.saveCredentials(userId, type, 2);
                                    } else {
                                        mRootView.clearForm();
                                    }
                                }
                                mRootView.showMessage(login.getMsg());
                            }
                        });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Timber.i("onError= " + throwable.toString());
                // Appends the throwable's message to a fixed failure text; no server call is made.
                mRootView.showMessage("授权失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Timber.i("onCancel= " + i);
                // Cancelling only shows a fixed text; no server call is made.
                mRootView.showMessage("取消授权");
            }
        });
    }

    public void login(Map<String, String> map) {
        // Sends the password map without a loading transformer or retry.
        mModel.loginWithPassword(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Login>(errorHandler) {
                    @Override
                    public void onNext(Login login) {
                        // On code 0, goHome runs when the stored completeness flag is false, and
                        // clearForm runs when it is true. The server message is shown whatever the
                        // code.
                        if (login.getCode() == 0) {
                            if (!isDataComplete()) {
                                mRootView.goHome();
                            } else {
                                mRootView.clearForm();
                            }
                        }
                        mRootView.showMessage(login.getMsg());
                    }
                });

    }

    public boolean isDataComplete() {
        // Reads the stored flag "key_is_complete_data", which defaults to false if it was never
        // written, and casts it to boolean.
        return (boolean) SPUtils.get(application, "key_is_complete_data", false);
    }

}
