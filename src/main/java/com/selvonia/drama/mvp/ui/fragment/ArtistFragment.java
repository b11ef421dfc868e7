/*
 * Shows users from ArtistListApi.fetchUserList in a two-column staggered grid, with
 * pull-to-refresh, load-more and a profile screen on tap. All query state sits in params (type,
 * page, order and any extra filters), and every request sends that map as it stands. For that
 * reason, each method that changes page, order, type or filters writes into params. setType may
 * run before initData and builds params itself. setOrder and addParams need the view bound and
 * start a refresh through the layout, which calls onRefresh and resets page to 1. Results replace
 * starPushes on page 1 and extend it on later pages.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.mvp.model.api.ArtistListApi;
import com.selvonia.drama.mvp.model.entity.StarPush;
import com.selvonia.drama.mvp.model.entity.StarPushList;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.adapter.FindRecommendAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ArtistFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadMoreListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * One-based page number, kept in step with params' "page" entry.
     */
    private int page = 1;
    private String type;
    private AppComponent appComponent;

    private Map<String, String> params;
    List<StarPush> starPushes;
    private FindRecommendAdapter adapter;
    /**
     * Static, so every ArtistFragment shares this value, and it outlives any single fragment; it
     * starts at 0.
     */
    private static int order=0;

    public static ArtistFragment newInstance(String type) {
        ArtistFragment recommendFragment = new ArtistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    /**
     * Builds a new map, which discards extra filters added earlier. Values are stored as strings,
     * for example page 2 becomes "2".
     */
    private void initParams(){
        params = new HashMap<>();
        params.put("type", type);
        params.put("page", ""+page);
        params.put("order", ""+order);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    public void loadData() {
        // Until setupFragmentComponent has stored the component, this sends no request.
        if (appComponent != null) {
            // onError steps page back, so the indicator follows the page asked for.
            final int requestedPage = page;
            // bindToLifecycle disposes the request with the fragment. doFinally also runs on
            // disposal, which is why it checks that the layout is still bound.
            appComponent.repositoryManager().obtainRetrofitService(ArtistListApi.class)
                    .fetchUserList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        if (smartRefreshLayout != null) {
                            if (requestedPage == 1) {
                                smartRefreshLayout.finishRefresh();
                            } else {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<StarPushList>(appComponent.rxErrorHandler()) {

                        @Override
                        public void onNext(StarPushList starPushList) {
                            handleStarPushList(starPushList);
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (page > 1) {
                                page--;
                                // params gets the lowered page too, because the next request reads
                                // the map and not the field.
                                params.put("page", "" + page);
                            }
                            super.onError(t);
                        }

                        public void handleStarPushList(StarPushList starPushList) {
                            // Responses with a non-zero code leave the list unchanged.
                            if (starPushList.getCode() == 0) {
                                if (page == 1) {
                                    // starPushes is the same list the adapter was given, so
                                    // clearing or appending then notifying is enough to redraw.
                                    starPushes.clear();
                                }
                                starPushes.addAll(starPushList.getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * This needs initData to have run first: it writes into `params` and calls autoRefresh() on the bound
     * layout.
     */
    public void setOrder(int order) {
        // Writing through this still sets the shared static field, so any params built later by
        // another instance also use this order.
        this.order = order;
        params.put("order", ""+order);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Adds 10dp of left padding only, and lays items out in two vertical staggered columns.
        recyclerView.setPadding(ArmsUtils.dip2px(getActivity(), 10.0F), 0, 0, 0);
        ArmsUtils.configRecycleView(recyclerView, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        // A type set earlier through setType wins; the argument is only a fallback.
        if (type == null) {
            type = bundle.getString("type");
        }
        starPushes = new ArrayList<>();
        adapter = new FindRecommendAdapter(getActivity(), starPushes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes starPushes, the list the adapter displays.
                PersonalActivity.start(getActivity(), starPushes.get(position).getUid(),"5");
                AnalyticsUtils.trackEvent(getActivity(), 3401);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // initParams runs after type is resolved, because it copies type into the map.
        initParams();
        loadData();
    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        // The new page goes into params before the request, since loadData sends only the map.
        params.put("page", ""+page);
        loadData();
    }

    /**
     * Merged keys may overwrite type, page or order. autoRefresh then ends in onRefresh, which
     * sets page back to 1.
     */
    public void addParams(Map<String, String> params) {
        this.params.putAll(params);
        smartRefreshLayout.autoRefresh();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        params.put("page", ""+page);
        loadData();
    }

    /**
     * Works before initData: if params does not exist yet, it is built here, and initData later
     * keeps this type.
     */
    public void setType(String type) {
        this.type = type;
        if (params == null) {
            initParams();
        }
        params.put("type", type);
        params.put("order", "" + order);
    }
}
