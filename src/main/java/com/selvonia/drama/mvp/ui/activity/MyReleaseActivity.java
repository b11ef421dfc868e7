/*
 * Shows a list with pull-to-refresh and load-more, fed by an injected presenter. The activity only
 * forwards events. initData registers it for both gestures and asks for the first load, and the
 * gestures call refresh or loadMore. The presenter hands back a ready adapter through setAdapter
 * and ends both indicators through hideLoading.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.MyReleaseComponentImpl;
import com.selvonia.drama.di.module.MyReleaseModule;
import com.selvonia.drama.mvp.contract.NoticeListContract;
import com.selvonia.drama.mvp.presenter.MyReleasePresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyReleaseActivity extends BaseActivity<MyReleasePresenter> implements NoticeListContract.View2, OnRefreshListener, OnLoadMoreListener{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    public static void start(Activity activity){
        com.jess.arms.utils.ArmsUtils.startActivity(activity, MyReleaseActivity.class);
    }
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_release;
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        // Configures the list with a vertical linear layout before attaching the adapter, so each
        // call fully sets up the list for whatever adapter the presenter supplies.
        com.jess.arms.utils.ArmsUtils.configRecycleView(recyclerView,new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // initData, onRefresh and onLoadMore all dereference mPresenter, which this injection
        // supplies.
        MyReleaseComponentImpl.builder().appComponent(appComponent).myReleaseModule(new MyReleaseModule(this)).build().inject(this);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMore();
    }

    /**
     * Every message goes to both Preconditions.checkNotNull and ArmsUtils.snackbarText, in that order.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    /**
     * No indicator is started here, so the first load from initData runs without one; gesture
     * loads show the refresh layout's own header or footer.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both are finished because the view does not track whether a refresh or a load-more
        // started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The activity itself is the listener for both gestures, so onRefresh and onLoadMore below
        // are the only entry points for them.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        mPresenter.loadData();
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
