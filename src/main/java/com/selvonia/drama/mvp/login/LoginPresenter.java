package com.selvonia.drama.mvp.login;

import com.selvonia.drama.data.entity.UserData;
import com.selvonia.drama.data.entity.db.User;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.LoadingUtils;
import com.selvonia.drama.utils.StringUtils2;

import rx.Observable;
import rx.Subscriber;

/**
 * Logs in and is the callback of its requests (tags "login" and "openLogin"). A phone login with
 * code 0 stores the user and reports 0; code 2 means the number is not registered; any other code
 * is an error. An open-platform login with code 0 and no uid keeps the platform's id and type for
 * the registration and reports 2 (bind a phone); a user without name or face reports 1; otherwise
 * the user is stored and 0 is reported.
 */
public class LoginPresenter implements LoginContract.DynamicPresenter, ResponseCallback<UserData> {

    private final LoginCallback callback;
    private LoginContract.DynamicView view;
    private ResultSubscriber pending;

    public LoginPresenter(LoginCallback callback) {
        this.callback = callback;
    }

    public LoginPresenter(LoginContract.DynamicView view) {
        this((LoginCallback) view);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void login(final ResultSubscriber subscriber) {
        pending = subscriber;
        new RetrofitRequest<UserData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.login(view.getPhone(), view.getCountryCode(), view.getPassword());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void openLogin(final ResultSubscriber subscriber) {
        pending = subscriber;
        new RetrofitRequest<UserData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.openLogin(callback.getLoginType(), callback.getPlatformUserId(), callback.getUserName());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void destroy() {
        if (pending != null) {
            pending.cancel();
        }
    }

    @Override
    public void onSuccess(String tag, UserData data) {
        if ("openLogin".equals(tag) && data.getCode() == 0) {
            User user = data.getInfo();
            if (user == null || StringUtils2.isEmpty(user.getUid())) {
                UserManager.getInstance().getmUser().setOpenId(callback.getPlatformUserId());
                UserManager.getInstance().getmUser().setOpenType(callback.getLoginType());
                LoadingUtils.bindPhoneMode = true;
                callback.navigateAfterLogin(2);
            } else {
                UserManager.getInstance().login(user);
                callback.navigateAfterLogin(StringUtils2.isEmpty(user.getName()) || StringUtils2.isEmpty(user.getFace()) ? 1 : 0);
            }
        } else if (data.getCode() == 0) {
            UserManager.getInstance().login(data.getInfo());
            callback.navigateAfterLogin(0);
        } else if (data.getCode() == 2 && view != null) {
            view.showUnregistered();
        } else {
            onError(tag, data.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        // Only the login screen has a place for the message.
        if (view != null) {
            view.showError(msg);
        }
    }
}
