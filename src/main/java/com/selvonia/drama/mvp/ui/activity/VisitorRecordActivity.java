/*
 * Shows the visitor record screen: a header list and a paged list of visitors inside a
 * SmartRefreshLayout, all fed by VisitorRecordPresenter. The presenter is injected in
 * setupActivityComponent. initData then asks it for the summary and the first visitors, and wires
 * pull-to-refresh and load-more to it. The presenter passes its adapters back through bindAdapter
 * for the header list and unbindAdapter for the visitor list, and calls hideLoading to end
 * whichever gesture is running.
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
import com.selvonia.drama.component.VisitorRecordComponentImpl;
import com.selvonia.drama.di.module.VisitorRecordModule;
import com.selvonia.drama.mvp.contract.FriendsPageContract;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.presenter.VisitorRecordPresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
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
 * 访客记录界面
 */
public class VisitorRecordActivity extends BaseActivity<VisitorRecordPresenter> implements FriendsPageContract.FriendsPageView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_li_shi)
    TextView tvLiShi;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.head_view)
    RecyclerView headView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Opens the screen with no extras, and this activity reads none.
     */
    public static void start(Activity activity) {
        //不传参数进入
        ArmsUtils.startActivity(activity, VisitorRecordActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_visitor_record;
    }

    /**
     * 绑定适配器
     */
    @Override
    public void bindAdapter(CommonAdapter adapter) {
        // Each call installs a fresh LinearLayoutManager before attaching the adapter.
        ArmsUtils.configRecyclerView(headView, new LinearLayoutManager(this));
        headView.setAdapter(adapter);
    }

    /**
     * 创建组件并注入
     *
     * @param appComponent
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // mPresenter is only set by this injection, and initData and both listeners call it.
        VisitorRecordComponentImpl.builder().initialize(appComponent).visitorRecordModule(
                new VisitorRecordModule(this)
        ).build().inject(this);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Each load-more gesture asks the presenter for the next page; hideLoading later ends the
        // gesture.
        mPresenter.loadNextPage();
    }

    /**
     * 显示信息
     *
     * @param message
     */
    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 处理视图
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Both the summary and the visitor list are requested at start; later pulls go through
        // refresh and loadNextPage instead.
        mPresenter.loadSummary();
        mPresenter.loadFriends();
        // Registers this activity under each of its two listener types. Each setter takes
        // one of them.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 绑定列表适配器
     *
     * @param adapter
     */
    @Override
    public void unbindAdapter(CommonAdapter adapter) {
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //列表项点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Friends.ListBean listBean = (Friends.ListBean) adapter.getData().get(position);
                PersonalActivity.start(VisitorRecordActivity.this, listBean.getUid(), "0");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull restarts the list through the presenter, while loadNextPage handles the load-more
        // gesture.
        mPresenter.refresh();
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {

    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        // Ends both the load-more and the refresh indicators, since this one callback serves both
        // gestures.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * 关闭页面
     */
    @Override
    public void killMyself() {
        finish();
    }

}
