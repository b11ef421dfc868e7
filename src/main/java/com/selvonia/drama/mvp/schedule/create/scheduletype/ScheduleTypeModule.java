package com.selvonia.drama.mvp.schedule.create.scheduletype;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * The schedule-type list's view and presenter. The presenter renames a type and is the callback
 * of that request: code 0 lets the view apply the new title, anything else is shown as a message.
 */
public class ScheduleTypeModule {

    public interface ScheduleTypeView {
        void showMessage(String msg);

        /** The rename succeeded. */
        void setFooterTheEnd();
    }

    public class ScheduleTypePresenter implements ResultCallback.ResponseCallback<NoResult> {

        private final ScheduleTypeView view;

        public ScheduleTypePresenter(ScheduleTypeView view) {
            this.view = view;
        }

        public void updateScheduleTypeTitle(final ResultCallback.ResultSubscriber subscriber, final String id, final String title) {
            new RetrofitRequest<NoResult>() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.updateScheduleType(id, title);
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            }.perform();
        }

        @Override
        public void onSuccess(String tag, NoResult noResult) {
            if (noResult.getCode() == 0) {
                view.setFooterTheEnd();
            } else {
                view.showMessage(noResult.getMsg());
            }
        }

        @Override
        public void onError(String tag, String message) {
            view.showMessage(message);
        }
    }
}
