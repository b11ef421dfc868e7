/*
 * Each of the three presenter methods builds one request from the view's current values and hands
 * it to the private perform, which wraps it in a RetrofitRequest with the caller's subscriber. The
 * outcome reaches the view through onSuccess or onError. Both of these call getSelectedTag again
 * when the answer arrives, so the view must still report the same tag by then.
 */
package com.selvonia.drama.mvp.personalcenter.setting;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * The settings kept on one contact. The screen names the switch that changed (getSelectedTag:
 * 2 blacklist, 3 hide his dynamics, 4 hide mine from him) and the contact (getTargetUid, and
 * getRequestJson as a JSON list of ids); PresenterImpl sets or cancels that flag, or deletes the
 * friend, and is the callback of setting a flag.
 */
public class PersonalCenterSettingContract {

    public interface View {
        int getSelectedTag();

        String getTargetUid();

        String getRequestJson();

        void onFlagSuccess(String info, int tag);

        void onFlagError(String info, int tag);

        void setPresenter(Object presenter);
    }

    public interface Presenter {
        void setFlag(ResultSubscriber subscriber);

        void cancelFlag(ResultSubscriber subscriber);

        void deleteFriend(ResultSubscriber subscriber);
    }

    public class PresenterImpl implements Presenter, ResponseCallback<NoResult> {

        private final View view;

        public PresenterImpl(View view) {
            this.view = view;
            view.setPresenter(this);
        }

        /**
         * The Observable is built before the RetrofitRequest exists, so the ApiService handed to
         * getObservable goes unused; this lets setFlag, cancelFlag and deleteFriend share one
         * wrapper.
         */
        private void perform(final Observable observable, final ResultSubscriber subscriber) {
            new RetrofitRequest<NoResult>() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return observable;
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            }.perform();
        }

        @Override
        public void setFlag(ResultSubscriber subscriber) {
            // Setting a flag sends the single target uid, while cancelFlag sends the JSON list of
            // ids. Both pass the selected tag to name the switch.
            perform(RetrofitRequest.getApiService().createBlack(view.getTargetUid(), view.getSelectedTag()), subscriber);
        }

        @Override
        public void cancelFlag(ResultSubscriber subscriber) {
            perform(RetrofitRequest.getApiService().removeBlackList(view.getRequestJson(), view.getSelectedTag()), subscriber);
        }

        @Override
        public void deleteFriend(ResultSubscriber subscriber) {
            // Deleting the friend sends only the uid and no tag, yet the callbacks still report
            // getSelectedTag.
            perform(RetrofitRequest.getApiService().cancelRelation(view.getTargetUid()), subscriber);
        }

        @Override
        public void onSuccess(String tag, NoResult result) {
            // Code 0 is success; any other code goes to onFlagError with the server's message.
            // Either way the tag lets the view tell which switch the answer is about.
            if (result.getCode() == 0) {
                view.onFlagSuccess(result.getMsg(), view.getSelectedTag());
            } else {
                view.onFlagError(result.getMsg(), view.getSelectedTag());
            }
        }

        @Override
        public void onError(String tag, String msg) {
            view.onFlagError(msg, view.getSelectedTag());
        }
    }
}
