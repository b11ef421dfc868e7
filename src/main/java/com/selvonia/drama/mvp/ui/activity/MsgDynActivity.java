/*
 * Shows dynamic messages as a pull-to-refresh, load-more list and opens a detail screen for a
 * tapped item. setupActivityComponent injects MsgDynPresenter through Dagger, and initData then
 * calls that presenter, so injection has to happen first. initData requests the first load and
 * registers this activity for both gestures, which route to refresh and loadNextPage. The list
 * adapter arrives through setMsgDynAdapter, and hideLoading stops the spinner once a load ends.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerMsgDynComponent;
import com.selvonia.drama.di.module.MsgDynModule;
import com.selvonia.drama.mvp.contract.MsgDynContract;
import com.selvonia.drama.mvp.presenter.MsgDynPresenter;
import com.selvonia.drama.mvp.ui.adapter.MsgDynAdapter;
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
 * 消息-动态消息
 */
public class MsgDynActivity extends BaseActivity<MsgDynPresenter> implements MsgDynContract.MsgDynView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Set by MsgDynActivity_ViewBinding from the inflated layout and reset to null by its unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Each call attaches the given adapter with a vertical LinearLayoutManager and registers a
     * fresh click listener on that adapter.
     */
    @Override
    public void setMsgDynAdapter(MsgDynAdapter adapter) {
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item id is read from adapter.getDatas() at tap time, so position indexes the
                // list the adapter holds at that moment; the application context is passed, not
                // this activity.
                DynDetailsActivity.start(adapter.getDatas().get(position).getId(),getApplicationContext());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled, so they do nothing here.
                return false;
            }
        });
    }

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, MsgDynActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_msg_dyn;
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMsgDynComponent
                .builder()
                .initialize(appComponent)
                .msgDynModule(new MsgDynModule(this))
                .build()
                .inject(this);
    }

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
    public void showLoading() {

    }

    /**
     * Finishes both animations because this one callback ends either a refresh or a load-more and
     * is not told which one ran.
     */
    @Override
    public void hideLoading() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the first load; mPresenter is non-null here only because setupActivityComponent
        // has already injected it.
        mPresenter.loadDyn();
        // The activity implements both listener interfaces.
        // Each setter registers it for one of them.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refresh();
    }
}
