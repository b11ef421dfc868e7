package com.selvonia.drama.mvp.main.my.myinv;

import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * My invitations: those I applied to (by status flag) and those I published, as paged lists whose
 * page and filter the view gives.
 */
public class MyInvModule {

    public interface InvViewContract {
        /** flag (applied lists only), limit and page. */
        Map<String, String> getRequestParams();

        void onListLoaded(List<NoticeEntity> list);

        void showMessage(String msg);

        void setPresenter(Object presenter);
    }

    public interface InvPresenterContract {
        RetrofitRequest loadApplyList(ResultSubscriber subscriber);

        RetrofitRequest loadPubList(ResultSubscriber subscriber);
    }

    public class InvPresenter implements InvPresenterContract {

        private final InvViewContract view;

        public InvPresenter(InvViewContract view) {
            this.view = view;
            view.setPresenter(this);
        }

        private RetrofitRequest request(final Observable observable, final ResultSubscriber subscriber) {
            return new RetrofitRequest() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return observable;
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            };
        }

        /** The invitations I applied to, with the view's status flag. */
        @Override
        public RetrofitRequest loadApplyList(ResultSubscriber subscriber) {
            return request(RetrofitRequest.getApiService().noticeList(view.getRequestParams()), subscriber);
        }

        /** The invitations I published. */
        @Override
        public RetrofitRequest loadPubList(ResultSubscriber subscriber) {
            int page = Integer.parseInt(view.getRequestParams().get("page"));
            return request(RetrofitRequest.getApiService().getNoticeList(page), subscriber);
        }
    }
}
