/*
 * Shows a paged list of notices sent by one target. start packs a target id, a notice id and a
 * display name into the launch bundle, and initView reads them back and triggers the first
 * refresh. createCall fetches each page with those ids, and onDataLoaded merges the result into
 * the one cached adapter.
 */
package com.selvonia.drama.mvp.main.home.notice.noticereleased;

import android.app.Activity;
import android.os.Bundle;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.mvp.main.home.notice.NoticeListAdapter;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.IntentUtils;

import rx.Observable;
import rx.Subscriber;

public class NoticeReleasedActivity extends BaseListActivity<NoticeList> {

    private String targetId;
    private String targetName = "";
    private String noticeId;
    private NoticeListAdapter adapter;


    /**
     * The bundle keys "tid", "id" and "name" must match the ones initView reads.
     */
    public static void start(Activity activity, String tid, String id, String tname) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("id", id);
        bundle.putString("name", tname);
        IntentUtils.jumpWithBundle(activity, NoticeReleasedActivity.class, bundle);
    }

    /**
     * Creates the adapter on the first call and returns that same instance afterwards, so
     * createAdapter and onDataLoaded work on one object; onDataLoaded relies on this having run
     * before any data arrives.
     */
    protected NoticeListAdapter setFooterTheEnd() {
        if (adapter == null) {
            adapter = new NoticeListAdapter(currentActivity, null);
        }
        return adapter;
    }

    @Override
    protected RetrofitRequest<NoticeList> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<NoticeList>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // The page number is read from the subscriber each time the observable is built,
                // so one request shape serves both refreshes and later pages.
                return apiService.getSentNoticeList(targetId, noticeId, subscriber.getPage());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(NoticeList list) {
        // A response with a nonzero code is ignored and leaves the list unchanged.
        if (list.getCode() == 0) {
            // A refresh replaces all rows. A later page with items appends them, while an empty or
            // null page marks the end of the list instead.
            if (requestHelper.isRefresh()) {
                adapter.setItems(list.getList());
            } else {
                if (list.getList() != null && list.getList().size() != 0) {
                    adapter.addItems(list.getList());
                } else {
                    setNoMoreData();
                }
            }
        }
    }


    @Override
    protected BaseRecycleAdapter createAdapter() {
        return setFooterTheEnd();
    }


    @Override
    public void initView() {
        super.initView();
        findViews();
        // The ids must be read before onRefresh, because the request built in createCall passes
        // targetId and noticeId.
        targetId = getIntent().getStringExtra("tid");
        noticeId = getIntent().getStringExtra("id");
        targetName = getIntent().getStringExtra("name");
        // The name received from start fills the title string's format placeholder.
        setTitleText(String.format(getString(R.string.app_ta_send_notice), targetName));
        onRefresh();
    }
}
