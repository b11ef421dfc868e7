package com.selvonia.drama.mvp.login;

import com.selvonia.drama.net.callback.ResultSubscriber;

/**
 * The login screen: phone, country code and password come from the view; the presenter logs in
 * with them or with an open platform's account.
 */
public interface LoginContract {

    interface DynamicView extends LoginCallback {
        String getPhone();

        String getCountryCode();

        String getPassword();

        /** The phone number has no account yet. */
        void showUnregistered();

        void showError(String errorText);

        void setPresenter(Object presenter);
    }

    interface DynamicPresenter {
        void login(ResultSubscriber subscriber);

        void openLogin(ResultSubscriber subscriber);

        /** Stops a request still running, so its result does not reach a closed screen. */
        void destroy();
    }
}
