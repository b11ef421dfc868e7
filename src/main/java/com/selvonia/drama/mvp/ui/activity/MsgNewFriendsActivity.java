/*
 * Lists new friends with pull-to-refresh and load-more, and opens a user's personal page when a
 * row is tapped. Dagger injects MsgNewFriendsPresenter in setupActivityComponent, which initData
 * relies on. Unlike the dynamic-message screen, the gesture listeners are registered before
 * loadFriends is called. Pull-down calls refresh and pull-up calls loadNextPage; hideLoading stops
 * both spinners once a load ends.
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
import com.selvonia.drama.component.DaggerMsgNewFriendsComponent;
import com.selvonia.drama.di.module.MsgNewFriendsModule;
import com.selvonia.drama.mvp.contract.NewFriendsContract;
import com.selvonia.drama.mvp.presenter.MsgNewFriendsPresenter;
import com.selvonia.drama.mvp.ui.adapter.NewFriendsAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MsgNewFriendsActivity extends BaseActivity<MsgNewFriendsPresenter> implements NewFriendsContract.NewFriendsView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Filled by MsgNewFriendsActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;

    @Override
    public void initData(Bundle savedInstanceState) {
        // One registration per callback. The activity implements both interfaces,
        // so it is passed to both setters.
        smart_refresh_layout.setOnRefreshListener(this);
        smart_refresh_layout.setOnLoadMoreListener(this);
        // Requests the first page; it needs mPresenter, which setupActivityComponent injected
        // before initData runs.
        mPresenter.loadFriends();
    }

    @Override
    public void hideLoading() {
        // Both are called because this one callback ends either kind of load and has no way to
        // tell which one ran.
        smart_refresh_layout.finishRefresh();
        smart_refresh_layout.finishLoadMore();
    }

    @Override
    public void setNewFriendsAdapter(NewFriendsAdapter adapter) {
        // Each call configures the list and registers a click listener on the adapter passed in.
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Passes the row's uid, read from adapter.getDatas() at tap time, and the fixed
                // argument "0"; the activity itself is the starting context.
                PersonalActivity.start(MsgNewFriendsActivity.this, adapter.getDatas().get(position).getUid(),"0");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // False leaves long presses unhandled.
                return false;
            }
        });
    }

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, MsgNewFriendsActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_msg_new_friends;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMsgNewFriendsComponent
                .builder()
                .initialize(appComponent)
                .msgNewFriendsModule(new MsgNewFriendsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pull-up at the list end asks for the next page; the spinner stops in hideLoading.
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

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refresh();
    }
}
