package com.selvonia.drama.mvp.main.home.findmore;

import com.selvonia.drama.data.local.OtherUserInfo;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The full ranking of one home-page people tab: the view names the tab's type, the presenter
 * builds the paged request.
 */
public class FindMoreContract {

    public interface FindMoreView {
        /** The tab's type. */
        String setFooterTheEnd();

        void showUserList(List<OtherUserInfo> userList);

        void showMessage(String message);

        void setPresenter(Object presenter);
    }

    public interface FindMorePresenterApi {
        /** The request for one page of the view's tab, sent by the caller. */
        RetrofitRequest requestUserList(ResultSubscriber subscriber, int page);
    }

    public class FindMorePresenter implements FindMorePresenterApi {

        private final FindMoreView view;

        public FindMorePresenter(FindMoreView view) {
            this.view = view;
            view.setPresenter(this);
        }

        @Override
        public RetrofitRequest requestUserList(final ResultSubscriber subscriber, final int page) {
            final String type = view.setFooterTheEnd();
            return new RetrofitRequest() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.getRecommendUsers(type, page);
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            };
        }
    }
}
