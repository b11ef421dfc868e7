package com.selvonia.drama.mvp.play.updatepwd;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Changing the pay password: the screen gives the login password and the new pay password
 * (getRequestParams: lpwd, pwd) and is told the outcome. DynamicView is the presenter that sends it.
 */
public class UpdatePayPsdContract {

    public interface UpdatePayPsdView {
        Map<String, String> getRequestParams();

        void onSuccess(String msg);

        void onError(String msg);

        void setPresenter(Object presenter);
    }

    public interface DynamicPresenter {
        void submit(ResultSubscriber subscriber);
    }

    /**
     * Sends the change and is the callback of that request: code 0 is done, any other code is an
     * error with the server's message.
     */
    public class DynamicView implements DynamicPresenter, ResponseCallback<NoResult> {

        private final UpdatePayPsdView view;

        public DynamicView(UpdatePayPsdView view) {
            this.view = view;
            view.setPresenter(this);
        }

        @Override
        public void submit(final ResultSubscriber subscriber) {
            new RetrofitRequest<NoResult>() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.setPayPassword(view.getRequestParams());
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            }.perform();
        }

        @Override
        public void onSuccess(String tag, NoResult result) {
            if (result.getCode() == 0) {
                view.onSuccess(result.getMsg());
            } else {
                view.onError(result.getMsg());
            }
        }

        @Override
        public void onError(String tag, String msg) {
            view.onError(msg);
        }
    }
}
