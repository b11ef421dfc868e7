/*
 * Lists the contacts of one type, given in the "type" extra, as a paged list driven by
 * BaseListActivity. createCall builds a request to getContactsByType with the subscriber's paging
 * params. onDataLoaded replaces the items on a refresh and appends them on load-more. The type
 * must be read in onViewReady before setRefreshing(true) starts the first request, because the
 * request reads the field when it runs.
 */
package com.selvonia.drama.mvp.main.my.contacts;

import android.app.Activity;
import android.os.Bundle;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.LikeList;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.IntentUtils;

import rx.Observable;
import rx.Subscriber;

public class ContactsTypeListActivity extends BaseListActivity<LikeList> {
    /**
     * Puts the type under the "type" key, which onViewReady reads back into the type field.
     */
    public static void start(Activity activity, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        IntentUtils.jumpWithBundle(activity, ContactsTypeListActivity.class, bundle);
    }

    @Override
    protected RetrofitRequest<LikeList> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<LikeList>() {
            @Override
            public Observable getObservable(ApiService service) {
                // type is read when the observable is built, so it must already hold the extra by
                // then.
                return service.getContactsByType(type, subscriber.getParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected BaseRecycleAdapter<ApprovalEntity> createAdapter() {
        // Creating the adapter only once keeps the adapter field and the list's adapter the same
        // instance, which onDataLoaded relies on.
        if (adapter == null) {
            adapter = new AdapterTwoContacts(currentActivity, null);
        }
        return adapter;
    }

    private String type;
    private BaseRecycleAdapter adapter;

    @Override
    protected void onDataLoaded(LikeList data) {
        // A non-zero code leaves the list unchanged.
        if (data.getCode() == 0) {
            if (requestHelper.isRefresh()) {
                adapter.setItems(data.getList());
            } else {
                // On load-more, a null or empty page ends paging through setNoMoreData; on refresh
                // the page replaces the items even when it is empty.
                if (data.getList() != null && data.getList().size() != 0) {
                    adapter.addItems(data.getList());
                } else {
                    setNoMoreData();
                }
            }
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Read before the refresh below, which starts the first request.
        this.type = getIntent().getStringExtra("type");

        findViews();
        setTitle2(R.string.app_my_stranger);
        getRecyclerView().setRefreshing(true);
    }
}
