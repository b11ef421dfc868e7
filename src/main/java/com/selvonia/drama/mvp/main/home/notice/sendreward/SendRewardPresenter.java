package com.selvonia.drama.mvp.main.home.notice.sendreward;

import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a reward for a role's applicant and, as the callback, opens the payment with the amount
 * typed.
 */
public class SendRewardPresenter implements SendRewardContract.SendRewardContractPresenter, ResponseCallback<PayData> {

    private final SendRewardContract.SendRewardView view;

    public SendRewardPresenter(SendRewardContract.SendRewardView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void submit(final ResultSubscriber subscriber) {
        final Map<String, String> params = view.getRequestParams();
        new RetrofitRequest<PayData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.sendActorReward(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, PayData data) {
        if (data.getCode() == 0) {
            data.getInfo().setCurrentMoney(Double.valueOf(view.getMoneyText()));
            view.openPay(data.getInfo());
        } else {
            view.showToast(data.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showToast(msg);
    }
}
