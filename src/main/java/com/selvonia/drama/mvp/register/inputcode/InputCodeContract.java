package com.selvonia.drama.mvp.register.inputcode;

import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.Map;

/**
 * The code step: the view gives the fields for sending the code again (getCodeRequestParams) and
 * for registering or resetting the password (getRequestParams), and is told the outcome.
 */
public interface InputCodeContract {

    interface InputCodeView {
        Map<String, String> getCodeRequestParams();

        Map<String, String> getRequestParams();

        /** The registration or the password reset went through. */
        void onVerifySuccess();

        void showError(String message);

        void setPresenter(Object presenter);
    }

    interface InputCodePresenterContract {
        void sendCode(ResultSubscriber subscriber);

        void submitRegister(ResultSubscriber subscriber);

        void submitForgetPassword(ResultSubscriber subscriber);
    }
}
