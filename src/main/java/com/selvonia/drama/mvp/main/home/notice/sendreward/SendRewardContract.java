package com.selvonia.drama.mvp.main.home.notice.sendreward;

import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.Map;

/**
 * Paying a reward to an applicant of a notice's role: the view gives the reward's fields and
 * amount; the answer's pay data goes to the payment screen.
 */
public interface SendRewardContract {

    interface SendRewardView {
        Map<String, String> getRequestParams();

        String getMoneyText();

        void openPay(PayEnity entity);

        void showToast(String message);

        void setPresenter(Object presenter);
    }

    interface SendRewardContractPresenter {
        /** Sends the view's reward; the subscriber's callback is the presenter. */
        void submit(ResultSubscriber subscriber);
    }
}
