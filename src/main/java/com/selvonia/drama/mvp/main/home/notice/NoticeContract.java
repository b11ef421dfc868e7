package com.selvonia.drama.mvp.main.home.notice;

import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.List;
import java.util.Map;

/**
 * A filtered list of notices (or invitations): the view gives the filter and page as request
 * parameters; the presenter builds the list request and loads the filters' choices.
 */
public interface NoticeContract {

    interface NoticeView {
        /** The list request's parameters: filters, type, limit and page. */
        Map<String, String> setFooterTheEnd();

        void showNotices(List<NoticeEntity> list);

        void showError(String message);

        void setPresenter(Object presenter);
    }

    interface NoticePresenterApi {
        /** The list request for the view's parameters, sent by the caller. */
        RetrofitRequest<NoticeList> getNoticeList(ResultSubscriber subscriber);

        /** Sends the list request for the view's parameters. */
        void requestData(ResultSubscriber subscriber);

        void getAllCities(ResultSubscriber subscriber);

        void getNoticeTypes(ResultSubscriber subscriber, String type);
    }
}
