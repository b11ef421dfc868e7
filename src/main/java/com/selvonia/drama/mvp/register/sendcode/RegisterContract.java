package com.selvonia.drama.mvp.register.sendcode;

import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.Map;

/**
 * The phone step of registration (or of a password reset): the view gives the request's fields
 * (getParams: mobile, type, ext) and is told whether the code went out.
 */
public interface RegisterContract {

    interface DynamicView {
        Map<String, String> getParams();

        /** The code was sent: go on to the code step. */
        void goToInputCode();

        /** The number already has an account. */
        void onAlreadyRegistered();

        /** The number has no account. */
        void onNotRegistered();

        void showError(String error);

        void setPresenter(Object presenter);
    }

    interface DynamicPresenter {
        void sendCode(ResultSubscriber subscriber);
    }
}
