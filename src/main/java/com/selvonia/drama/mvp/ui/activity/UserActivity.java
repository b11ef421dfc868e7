/*
 * Shows users in a two-column grid with pull-to-refresh, driven by an injected UserPresenter.
 * Injection in setupActivityComponent creates the presenter. initData then asks it for the first
 * load, and a swipe asks again with the same refresh flag. The presenter hands back the adapter
 * through setAdapter, which is also where the grid and the refresh listener are configured. The
 * presenter toggles the spinner through showLoading and hideLoading.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerUserComponent;
import com.selvonia.drama.di.module.UserModule;
import com.selvonia.drama.mvp.contract.UserListContract;
import com.selvonia.drama.mvp.presenter.UserPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import timber.log.Timber;

public class UserActivity extends BaseActivity<UserPresenter> implements SwipeRefreshLayout.OnRefreshListener, UserListContract.UserListView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RxPermissions rxPermissions;
    /**
     * Set true by requestPermissions and back to false by refreshList.
     */
    private boolean loading;


    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        ArmsUtils.configRecyclerView(mRecyclerView, mLayoutManager);
    }

    private void setupExtras() {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_user;
    }

    @Override
    public void requestPermissions() {
        loading = true;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Created before injection, so the permissions object can be returned by getPermissions
        // once the presenter is built.
        rxPermissions = new RxPermissions(this);
        DaggerUserComponent
                .newBuilder()
                .initialize(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void setAdapter(DefaultAdapter adapter) {
        // The adapter is attached before the layout manager is configured, and the refresh
        // listener is only registered once the presenter has supplied an adapter.
        mRecyclerView.setAdapter(adapter);
        setupRecyclerView();
        setupExtras();
    }

    @Override
    public void showMessage(String message) {
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void refreshList() {
        loading = false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.loadUsers(true);
    }

    @Override
    public RxPermissions getPermissions() {
        return rxPermissions;
    }

    @Override
    public void showLoading() {
        Timber.tag(TAG).w("showLoading");
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        Timber.tag(TAG).w("hideLoading");
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 杀死自己
     */
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Holders are released before super.onDestroy while the recycler view is still available;
        // rxPermissions is dropped only afterwards.
        DefaultAdapter.releaseAllHolder(mRecyclerView);
        super.onDestroy();
        this.rxPermissions = null;
    }

    @Override
    public void onRefresh() {
        mPresenter.loadUsers(true);
    }
}
