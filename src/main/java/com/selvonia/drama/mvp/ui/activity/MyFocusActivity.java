/*
 * Shows a paged list from MyFocusPresenter, which Dagger injects in setupActivityComponent, with
 * pull-to-refresh and load-more. initData asks the presenter for the first load and then registers
 * this activity for both gestures; pull-down calls refresh and pull-up calls loadMore. The list
 * adapter arrives through setAdapter, and hideLoading ends both spinners.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.FocusComponent;
import com.selvonia.drama.di.module.MyFocusModule;
import com.selvonia.drama.mvp.contract.MyAttentionContract;
import com.selvonia.drama.mvp.presenter.MyFocusPresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyFocusActivity extends BaseActivity<MyFocusPresenter> implements MyAttentionContract.View2, OnLoadMoreListener, OnRefreshListener {
    /**
     * Set by MyFocusActivity_ViewBinding and nulled by its unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops both spinners in one callback, since it is not told which gesture started the
        // load.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, MyFocusActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_focus;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        FocusComponent
                .builder()
                .initialize(appComponent)
                .myFocusModule(new MyFocusModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This first request needs mPresenter, which setupActivityComponent has already injected.
        mPresenter.loadAttention();
        // Each setter registers one callback. The activity is passed to both,
        // since the activity implements both interfaces.
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down hands the reload to the presenter; its spinner stops in hideLoading.
        mPresenter.refresh();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // On this screen the next page comes from loadMore, not loadNextPage as on the message
        // screens.
        mPresenter.loadMore();
    }
}
