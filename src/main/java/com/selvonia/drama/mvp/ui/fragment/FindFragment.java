/*
 * Builds the discovery screen as a vlayout DelegateAdapter that stacks five section adapters in a
 * fixed order: banner, people, notices, title, and a recommended list. Every refresh, including
 * the automatic one started in initData, goes through loadFirstPage, which asks the presenter for
 * banners, notices, the first 20 people and the current page of the recommended list. Load-more
 * only advances the recommended list. Presenter callbacks hand data or inner adapters to the
 * matching section. A scroll listener hides or shows the search icon and switches between two
 * title layouts, based on scroll offset and first visible position.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerMainComponent;
import com.selvonia.drama.di.module.MainModule;
import com.selvonia.drama.mvp.contract.FindContract;
import com.selvonia.drama.mvp.model.entity.BannerList;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.presenter.MainPresenter;
import com.selvonia.drama.mvp.ui.activity.SearchActivity;
import com.selvonia.drama.mvp.ui.adapter.BannerAdapter;
import com.selvonia.drama.mvp.ui.adapter.FindHotAdapter;
import com.selvonia.drama.mvp.ui.adapter.HomeNoticeAdapter;
import com.selvonia.drama.mvp.ui.adapter.HomeTitleAdapter;
import com.selvonia.drama.mvp.ui.adapter.HomeTuiAdapter;
import com.selvonia.drama.mvp.ui.adapter.HomeYaoAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 发现
 */
public class FindFragment extends BaseFragment<MainPresenter> implements FindContract.FindView, OnRefreshListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    private HomeYaoAdapter yaoAdapter;
    private HomeTitleAdapter titleAdapter;
    private HomeNoticeAdapter noticeAdapter;
    private HomeTuiAdapter tuiAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private BannerAdapter bannerAdapter;
    private DelegateAdapter delegateAdapter;


    /**
     * Page of the recommended list only. onRefresh resets it to 1 and onLoadMore increments it
     * before requesting.
     */
    private int page = 1;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iv_search.setOnClickListener(view -> {
            SearchActivity.start(getActivity());
        });

        adapters = new LinkedList<>();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A dedicated pool that keeps up to 20 recycled views of view type 0 for reuse across
        // sections.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        //轮播图
        bannerAdapter = new BannerAdapter(getActivity());
        // The order of adds is the top-to-bottom order of the sections on screen.
        adapters.add(bannerAdapter);
        //发现--人脉
        yaoAdapter = new HomeYaoAdapter(getActivity());
        adapters.add(yaoAdapter);
        //热点
        noticeAdapter = new HomeNoticeAdapter(getActivity());
        adapters.add(noticeAdapter);
        //标题
        titleAdapter = new HomeTitleAdapter(getActivity());
        adapters.add(titleAdapter);
        //推荐列表
        tuiAdapter = mPresenter.createHomeTuiAdapter(getActivity());
        adapters.add(tuiAdapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i("nienienie", "First= " + layoutManager.findFirstVisibleItemPosition());
                Log.i("nienienie", "Total Offset= " + layoutManager.getOffsetToStart());
                int offset = layoutManager.getOffsetToStart();
                int fist = layoutManager.findFirstVisibleItemPosition();
                //判断搜索显示状态
                if (offset >= 593) {
                    if (iv_search.getVisibility() != View.GONE) {
                        com.jess.arms.utils.DeviceUtils.hideAnimatedView(iv_search);
                        iv_search.setVisibility(View.GONE);
                    }
                } else {
                    if (iv_search.getVisibility() != View.VISIBLE) {
                        com.jess.arms.utils.DeviceUtils.hideAnimatedView(iv_search);
                        iv_search.setVisibility(View.VISIBLE);
                    }
                }
                Log.i("nienienie", "fist===" + fist);
                //判断titile显示状态
                if (fist >= 4) {
                    //可向上滑动
                    titleAdapter.getOneTitleLayout().setVisibility(View.GONE);
                    titleAdapter.getTwoTitleLayout().setVisibility(View.VISIBLE);
                } else {
                    //已置顶状态
                    titleAdapter.getOneTitleLayout().setVisibility(View.VISIBLE);
                    titleAdapter.getTwoTitleLayout().setVisibility(View.GONE);
                }
                com.jess.arms.utils.DeviceUtils.hideAnimatedView(titleAdapter.getTwoTitleLayout());
                com.jess.arms.utils.DeviceUtils.hideAnimatedView(titleAdapter.getTitleText());
            }
        });

        // Set after all five sections are added, because the list order fixes the layout.
        delegateAdapter.setAdapters(adapters);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // autoRefresh calls onRefresh, so the initial load also runs loadFirstPage.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setEnableLoadMore(true);

    }

    /**
     * Uses the page field, which onRefresh has just set to 1. The people list always asks for page
     * 1 with limit 20.
     */
    private void loadFirstPage() {
        //轮播图
        mPresenter.loadBanner(3);
        //滚动通知
        mPresenter.loadNotices();
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", 20);
        params.put("page", 1);
        //加载界面发现头部--人脉
        mPresenter.loadYaoList(params);
        //加载主推列表
        mPresenter.loadStarPush(page);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both are finished because the callback does not say which action was running.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showBanners(BannerList bannerList) {
        bannerAdapter.setBannerList(bannerList);
    }

    @Override
    public void showComment(Comment comment) {

    }

    @Override
    public void setFindHotAdapter(FindHotAdapter adapter) {
        // The hot list goes into the notices section, and the title layout is made visible once
        // that list exists.
        noticeAdapter.setHotAdapter(adapter);
        //显示发现分类标题
        titleAdapter.getTitleLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void setYaoAdapter(YaoAdapter adapter) {
        yaoAdapter.setYaoAdapter(adapter);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .initialize(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is incremented before the request, so each load-more asks for the next page number.
        page++;
        mPresenter.loadStarPush(page);
    }

    @Override
    public void showDynamics(List<DynamicItem> dynamicItems) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadFirstPage();
    }
}
