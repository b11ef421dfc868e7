package com.selvonia.drama.mvp.main.home.encounter;

import com.selvonia.drama.data.local.OtherUserInfo;
import com.selvonia.drama.data.remote.HomeRecommendData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Swiping through people: the screen gives the page's parameters and gets the people; the
 * presenter loads a page (and is the callback of that request) or sends a like or a pass.
 */
public class EncounterContract {

    public interface EncounterListView {
        void onEncountersLoaded(List<OtherUserInfo> users);

        void showToast(String message);

        /** limit, page, lat, lng, sex of the next page. */
        Map<String, String> getRequestParams();

        void setPresenter(Object presenter);
    }

    public interface EncounterView {
        /** Loads the page the view's parameters name; the answer comes back to this presenter. */
        void request(ResultSubscriber subscriber);

        /** Sends a like (action "1") or a pass (action "0") for uid. */
        void request(ResultSubscriber subscriber, String uid, String action);
    }

    public class EncounterPresenter implements EncounterView, ResponseCallback<HomeRecommendData> {

        private final EncounterListView view;

        public EncounterPresenter(EncounterListView view) {
            this.view = view;
            view.setPresenter(this);
        }

        @Override
        public void request(final ResultSubscriber subscriber) {
            final Map<String, String> params = view.getRequestParams();
            new RetrofitRequest<HomeRecommendData>() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.getEncounters(params);
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            }.perform();
        }

        @Override
        public void request(final ResultSubscriber subscriber, final String uid, final String action) {
            new RetrofitRequest() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.likeEncounter(uid, action);
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            }.perform();
        }

        @Override
        public void onSuccess(String tag, HomeRecommendData data) {
            if (data.getCode() == 0) {
                view.onEncountersLoaded(data.getList());
            } else {
                view.showToast(data.getMsg());
            }
        }

        @Override
        public void onError(String tag, String msg) {
            view.showToast(msg);
        }
    }
}
