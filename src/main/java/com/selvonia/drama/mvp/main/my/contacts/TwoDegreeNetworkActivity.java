/*
 * Shows a paged list of contacts from getContactList("", "2") in AdapterTwoContacts, below a
 * header holding a list of contact types from getTwoDegreeTypes. Tapping a type opens
 * ContactsTypeListActivity for it. Each refresh, and not a load-more, also reloads the header
 * types through setFooterTheEnd. getHeaderView creates headAdapter lazily, and onContentReady sets
 * its click listener, so the header must be built before that.
 */
package com.selvonia.drama.mvp.main.my.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.LikeList;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * Two degree network of contacts
 */
public class TwoDegreeNetworkActivity extends BaseListActivity<LikeList> {
    /**
     * Created once in createAdapter and used by onDataLoaded for the paged rows.
     */
    private AdapterTwoContacts adapter;
    /**
     * Holds the header's type entries; a tap passes the entry's type to ContactsTypeListActivity.
     */
    private BaseRecycleAdapter<ApprovalEntity> headAdapter;
    private View headerView;
    private RecyclerView recyclerView2;
    /**
     * Shown only after the types load with code 0.
     */
    private View headerLine;

    /**
     * Sends its own request for the header types, separate from the paged list request and with
     * its own ResultSubscriber. On code 0 the types replace the header items; an error only shows
     * a toast.
     */
    private void setFooterTheEnd() {
        new RetrofitRequest<LikeList>() {
            @Override
            public Observable getObservable(ApiService service) {
                return service.getTwoDegreeTypes();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<LikeList>(new ResponseCallback() {
                    public void handleList(String code, LikeList data) {
                        if (data.getCode() == 0) {
                            headAdapter.setItems(data.getList());
                            headerLine.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        ToastUtils.show(currentActivity, msg);
                    }

                    @Override
                    public void onSuccess(String code, Object data) {
                        // data is cast to LikeList, which the getTwoDegreeTypes call is expected
                        // to return.
                        handleList(code, (LikeList) data);
                    }
                }, currentActivity);
            }
        }.perform();
    }

    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        // The bundle is empty; this screen needs no extras.
        IntentUtils.jumpWithBundle(activity, TwoDegreeNetworkActivity.class, bundle);
    }

    private void openContactsType(String type) {
        ContactsTypeListActivity.start(currentActivity, type);
    }

    @Override
    protected RetrofitRequest<LikeList> createCall(final ResultSubscriber subscriber) {
        // The header is reloaded together with a refresh, not on load-more.
        if (subscriber.isRefresh()) {
            setFooterTheEnd();
        }
        return new RetrofitRequest<LikeList>() {
            @Override
            public Observable getObservable(ApiService service) {
                // Paging comes from the subscriber's params; the first two arguments are fixed.
                return service.getContactList("", "2", subscriber.getParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(LikeList data) {
        if (data.getCode() == 0) {
            // Same rule as the type list: replace on refresh, append a non-empty page, and end
            // paging on an empty one.
            if (requestHelper.isRefresh()) {
                adapter.setItems(data.getList());
            } else {
                if (data.getList() != null && data.getList().size() != 0) {
                    adapter.addItems(data.getList());
                } else {
                    setNoMoreData();
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_my_stranger);
        // Turning on refreshing starts the first load, which also loads the header types.
        getRecyclerView().setRefreshing(true);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        headAdapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped header entry's type decides which list ContactsTypeListActivity
                // shows.
                ApprovalEntity entity = headAdapter.getItem(position);
                openContactsType(entity.getType());
            }
        });
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
    }

    @Override
    protected BaseRecycleAdapter<ApprovalEntity> createAdapter() {
        if (adapter == null) {
            adapter = new AdapterTwoContacts(currentActivity, null);
        }
        return adapter;
    }

    @Override
    public View getHeaderView() {
        // The header view and its adapter are built only once; later calls return the same view.
        if (headAdapter == null) {
            headerView = LayoutInflater.from(currentActivity).inflate(R.layout.hv_two_degree, null);
            headAdapter = new BaseRecycleAdapter<ApprovalEntity>(currentActivity, R.layout.head_view_item_two, null) {
                @Override
                public void convert(BaseRecycleViewHolder holder, ApprovalEntity item, int position) {
                    // Header rows show only each entry's title.
                    holder.setText2(R.id.tv_name, item.getTitle());
                }
            };
            headerLine = headerView.findViewById(R.id.view_line);
            recyclerView2 = (RecyclerView) headerView.findViewById(R.id.hv_list);
            recyclerView2.setLayoutManager(createLayoutManager());
            recyclerView2.setAdapter(headAdapter);
        }

        return headerView;
    }
}
