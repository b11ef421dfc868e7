/*
 * Lists activity orders in a pull-to-refresh, load-more list, and opens the order detail screen
 * for a tapped row. initData asks the presenter for the first load. The presenter delivers a
 * filled DoingAdapter through setDoingsAdapter, which attaches the list and its tap handler. Later
 * pull-down and scroll-up gestures go to refreshOrderList and loadNextPage. The presenter's
 * hideLoading call ends the running gesture animation.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.di.component.DoingOrderListComponent;
import com.selvonia.drama.di.module.DoingOrderListModule;
import com.selvonia.drama.mvp.contract.DoingPageContract;
import com.selvonia.drama.mvp.presenter.DoingOrderListPresenter;
import com.selvonia.drama.mvp.ui.adapter.DoingAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 活动下订单列表
 */

public class DoingOrderListActivity extends BaseActivity<DoingOrderListPresenter> implements DoingPageContract.DoingPageView, OnLoadMoreListener, OnRefreshListener {
    /**
     * The OnLoadMoreListener and OnRefreshListener interfaces let the screen register itself as
     * both listeners on smartRefreshLayout. onLoadMore loads the next page and onRefresh refreshes.
     */
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    public static void start(Activity context) {
        // Passes no extras, so which orders appear is decided by the presenter alone.
        ArmsUtils.startActivity(context, DoingOrderListActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout must supply all eight ids the view binding requires, including toolbar views
        // this class never touches.
        return R.layout.activity_doing_order_list;
    }

    @Override
    public void setDoingsAdapter(final DoingAdapter adapter) {
        // Runs on each adapter delivery, so a repeated call resets both the layout manager and the
        // adapter.
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The id is read from the adapter's current data at the tapped position, so it
                // matches the rows as they stand after any refresh or page load.
                DoingOrderListDetailActivity.start(DoingOrderListActivity.this, adapter.getDatas().get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DoingOrderListComponent
                .builder()
                .appComponent(appComponent)
                .doingOrderListModule(new DoingOrderListModule(this))
                .build()
                .inject(this);
    }

    /**
     * Called through the OnLoadMoreListener registration made in initData. It asks the presenter for the next
     * page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadNextPage();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load starts before the listeners are attached.
        mPresenter.loadOrderList();
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Called through the OnRefreshListener registration. It asks the presenter to refresh the order list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refreshOrderList();
    }

    /**
     * The first load shows no indicator of its own. Loads started by a gesture use the refresh
     * layout's animation instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both finishLoadMore() and finishRefresh() are called whichever callback started the load, so one hideLoading handles
        // either case.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void killMyself() {
        finish();
    }
}
