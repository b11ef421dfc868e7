/*
 * Loads one activity by the id the view gives. As the request's callback, it passes the title and
 * content of a code-0 answer to the view. The id is read when requestActivityInfo runs and
 * captured by an anonymous RetrofitRequest, which asks the API service for that activity and uses
 * the caller's subscriber. Answers with any other code, and errors, leave the view unchanged.
 */
package com.selvonia.drama.mvp.main.home.homeactivityinfo;

import com.selvonia.drama.data.remote.ActivityInfoData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * One activity of the home page: the presenter loads the activity the view names and hands its
 * title and content to the view.
 */
public class HomeActivityInfoContract {

    public interface HomeActivityInfoView {
        String getActivityId();

        void showTitle(String title);

        void showContent(String content);

        void setPresenter(Object presenter);
    }

    public interface HomeActivityInfoPresenterApi {
        /** Loads the view's activity; the subscriber's callback is the presenter. */
        void requestActivityInfo(ResultSubscriber subscriber);
    }

    public class HomeActivityInfoPresenter implements HomeActivityInfoPresenterApi, ResponseCallback<ActivityInfoData> {

        private final HomeActivityInfoView view;

        public HomeActivityInfoPresenter(HomeActivityInfoView view) {
            this.view = view;
            // The presenter registers with the view during construction, so the view holds it
            // before calling requestActivityInfo.
            view.setPresenter(this);
        }

        @Override
        public void requestActivityInfo(final ResultSubscriber subscriber) {
            // The id is read before the request is built, so the id the view reports at call time
            // is the one sent.
            final String id = view.getActivityId();
            new RetrofitRequest<ActivityInfoData>() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.getActivityInfo(id);
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            }.perform();
        }

        @Override
        public void onSuccess(String tag, ActivityInfoData data) {
            if (data.getCode() == 0) {
                // Both values come from the answer's info object, and the title is passed to the
                // view before the content.
                view.showTitle(data.getInfo().getTitle());
                view.showContent(data.getInfo().getContent());
            }
        }

        @Override
        public void onError(String tag, String msg) {
        }
    }
}
