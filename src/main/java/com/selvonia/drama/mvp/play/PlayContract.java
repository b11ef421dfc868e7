package com.selvonia.drama.mvp.play;

import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.Map;

/**
 * Paying, from the wallet with the pay password or through a charge. PayView is what the pay
 * password dialogs (DialogHelper) call back into.
 */
public interface PlayContract {

    interface PayView {
        /** Checks the login password (before a pay password is set). */
        void checkPassword(String password);

        /** Sets the pay password, with the login password, and pays. */
        void playWithPassword(String password, String loginPassword);

        /** Pays with the pay password. */
        void verifyPassword(String password);

        void setPresenter(PayPresenterContract presenter);
    }

    interface PayPresenterContract {
        /** Creates a charge for the other payment methods. */
        void pay(ResultSubscriber subscriber, Map<String, String> params);

        void checkPassword(ResultSubscriber subscriber, String password);

        void payWithPassword(ResultSubscriber subscriber, Map<String, String> params);

        void verifyPassword(ResultSubscriber subscriber, Map<String, String> params);
    }
}
