/*
 * Builds, without sending, the request for one page of companies. The presenter reads the page
 * from the subscriber when loadCompanies runs and captures it in an anonymous RetrofitRequest.
 * That request asks the API service for that page and hands back the caller's subscriber. The
 * presenter registers itself with its view when constructed; nothing in this class calls the
 * view's list or message methods.
 */
package com.selvonia.drama.mvp.main.home.companyhome;

import com.selvonia.drama.mvp.model.entity.CompanyEntity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The company list: the view shows the companies and messages, the presenter builds the request
 * for one page.
 */
public class CompanyHomeContract {

    public interface CompanyHomeListView {
        /** The page last requested. */
        String setFooterTheEnd();

        void showToast(String message);

        void onCompanyList(List<CompanyEntity> companyLists, CompanyEntity company);

        void setPresenter(Object presenter);
    }

    public interface CompanyHomeView {
        /** The request for the subscriber's page, sent by the caller. */
        RetrofitRequest loadCompanies(ResultSubscriber subscriber);
    }

    public class CompanyHomePresenter implements CompanyHomeView {

        private final CompanyHomeListView view;

        public CompanyHomePresenter(CompanyHomeListView view) {
            this.view = view;
            view.setPresenter(this);
        }

        @Override
        public RetrofitRequest loadCompanies(final ResultSubscriber subscriber) {
            // The page is read once, before the request exists, so a later change to the
            // subscriber's page does not alter this request; page 3 read here stays 3.
            final int page = subscriber.getPage();
            return new RetrofitRequest() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.getCompanies(page);
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            };
        }
    }
}
