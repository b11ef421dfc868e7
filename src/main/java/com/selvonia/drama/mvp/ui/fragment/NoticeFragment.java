/*
 * Shows a paged, cached list of notices of one type with pull-to-refresh and load-more, and opens
 * a detail screen when an item is tapped. setupFragmentComponent stores the app component.
 * initData sets up the list and adapter, reads the type argument, fills the shared params map and
 * requests the first page. Each load reads the response through a cache keyed by type and page;
 * page 1 replaces the notices, while later pages append. Refresh, load-more, setData and event-bus
 * messages tagged notice_activity change params or page and then trigger another load.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.api.cache.NoticeCacheProvider;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.adapter.NoticeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class NoticeFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Sent as "style" and joined with page to form the cache key, so it must be set before
     * buildParams and loadNotices run.
     */
    private String type;
    private Map<String, String> params;
    List<Notice> notices;
    private NoticeAdapter adapter;
    private int page = 1;
    /**
     * Passed to EvictDynamicKey on every load. onRefresh sets it to true.
     */
    private boolean refreshing = false;
    /**
     * The app component from setupFragmentComponent. loadNotices takes the repository manager and
     * the error handler from it.
     */
    private AppComponent host;
    /**
     * The type is stored under "type" and read back in initData(Bundle) before the first request.
     */
    public static NoticeFragment newInstance(String type) {
        NoticeFragment instance = new NoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Creates params on first use and writes style, page and order 1 into it. When called again
     * from setData, it resets order to 1, while other keys merged in by onReceive stay in place.
     */
    private void buildParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("style", type);
        params.put("page", "" + page);
        params.put("order", "1");
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    /**
     * Does nothing until setupFragmentComponent(AppComponent) has stored host.
     */
    public void loadNotices() {
        if (host != null) {
            // Holds the page this request was for, because page can move on before the response
            // returns.
            final int requestedPage = page;
            // cached per type and page; the cache is evicted once the user has pulled to refresh
            host.repositoryManager()
                    .obtainCacheService(NoticeCacheProvider.class)
                    .getNotices(
                            host.repositoryManager()
                                    .obtainRetrofitService(NoticeApi.class)
                                    .searchNotices(params),
                            new DynamicKey(type + page),
                            new io.rx_cache2.EvictDynamicKey(refreshing)
                    ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                                // unbind() nulls smartRefreshLayout, so the stream can end after
                                // the view is gone. Otherwise, requestedPage 1 ends a refresh and
                                // any other page ends a load-more.
                                if (smartRefreshLayout != null) {
                                    if (requestedPage == 1) {
                                        smartRefreshLayout.finishRefresh();
                                    } else {
                                        smartRefreshLayout.finishLoadMore();
                                    }
                                }
                            }
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<NoticeList>(host.rxErrorHandler()) {
                        @Override
                        public void onNext(@NonNull NoticeList data) {

                            // Only code 0 changes the list, and page 1 clears it before appending.
                            // Unlike onError, any other code leaves page unchanged.
                            if (data.getCode() == 0) {
                                if (page == 1) {
                                    notices.clear();
                                }
                                notices.addAll(data.getList());
                                adapter.notifyDataSetChanged();

                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable t) {
                            // Example: load-more raised page to 4 and the read failed. Page is
                            // still 4, so it drops to 3 and params gets page 3 again, and the next
                            // load-more asks for 4 once more. If a refresh had already set page to
                            // 1, page would no longer equal 4 and nothing would change.
                            super.onError(t);
                            if (requestedPage > 1 && page == requestedPage) {
                                page--;
                                params.put("page", "" + page);
                            }
                        }
                    });
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        this.host = appComponent;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Turns off nested scrolling and adds 10 dp side padding and 6 dp top padding, converted
        // to pixels for the device density.
        ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        int padding = ArmsUtils.dip2px(getActivity(), 10.0F);
        int vPadding = ArmsUtils.dip2px(getActivity(), 6.0F);
        recyclerView.setPadding(padding, vPadding, padding, 0);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // The arguments must hold "type", which newInstance puts there.
        type = getArguments().getString("type");
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(getActivity(), notices);
        recyclerView.setAdapter(adapter);
        // A tap opens the detail screen for the id of the item at the tapped position in the
        // adapter's data. Long presses return false, so they are not consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                NoticeDetailActivity.launch("" + adapter.getDatas().get(position).getId(), getActivity());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        buildParams();
        loadNotices();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Page is raised and written to params before loading; onError lowers both again if this
        // page fails.
        page++;
        params.put("page", "" + page);
        loadNotices();
    }

    /**
     * The argument must be a String, or the cast throws. A load starts only when notices is null
     * or empty; otherwise the new type reaches params only at the next buildParams call.
     */
    public void setData(Object type) {
        this.type = (String) type;
        if (notices == null || notices.size() == 0) {
            buildParams();
            loadNotices();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes onNext clear the list and makes doFinally call finishRefresh.
        refreshing = true;
        page = 1;
        params.put("page", "" + page);
        loadNotices();
    }

    /**
     * Receives main-thread event-bus messages tagged notice_activity. For what 1, obj is an int
     * stored as order; for what 2 and 3, obj is a string map merged into params. Each case then
     * calls autoRefresh, which ends in onRefresh resetting page and reloading. Other what values
     * are ignored, and params must already have been built.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "notice_activity")
    public void onReceive(Message message) {
        switch (message.what) {
            case 1: {
                // message.obj must be an Integer here, or the cast throws.
                int style = (int) message.obj;
                params.put("order", "" + style);
                smartRefreshLayout.autoRefresh();
                break;
            }
            case 2: {
                Map<String, String> map = (Map<String, String>) message.obj;
                params.putAll(map);
                smartRefreshLayout.autoRefresh();
                break;
            }
            case 3: {
                Map<String, String> map = (Map<String, String>) message.obj;
                params.putAll(map);
                smartRefreshLayout.autoRefresh();
                break;
            }
        }
    }
}
