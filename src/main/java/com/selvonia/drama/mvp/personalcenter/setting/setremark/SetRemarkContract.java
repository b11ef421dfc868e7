package com.selvonia.drama.mvp.personalcenter.setting.setremark;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Saving the remark (name and note) kept on another user: the screen gives the request's fields
 * (buildParams: targetid, note, text, remarkid) and is told the outcome. PresenterImpl sends it.
 */
public class SetRemarkContract {

    public interface View {
        Map<String, String> buildParams();

        void onSaveSuccess(String info);

        void onSaveError(String info);

        void setPresenter(Object presenter);
    }

    public interface Presenter {
        void saveRemark(ResultSubscriber subscriber);
    }

    /**
     * Sends the remark and is the callback of that request: code 0 is saved, any other code is an
     * error with the server's message.
     */
    public class PresenterImpl implements Presenter, ResponseCallback<NoResult> {

        private final View view;

        public PresenterImpl(View view) {
            this.view = view;
            view.setPresenter(this);
        }

        @Override
        public void saveRemark(final ResultSubscriber subscriber) {
            new RetrofitRequest<NoResult>() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.saveRemark(view.buildParams());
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
                view.onSaveSuccess(result.getMsg());
            } else {
                view.onSaveError(result.getMsg());
            }
        }

        @Override
        public void onError(String tag, String msg) {
            view.onSaveError(msg);
        }
    }
}
