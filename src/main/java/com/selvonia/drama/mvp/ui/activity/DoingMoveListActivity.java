/*
 * Shows a list of activities tied to one id taken from the launching Intent, and opens the detail
 * screen for a tapped row. start stores the id under the "id" extra, initData reads it back and
 * passes it to the presenter's loadMoveList. The presenter then supplies a filled DoingAdapter
 * through setSearchAdapter, which attaches the list and its tap handler. mPresenter is injected by
 * the component built in setupActivityComponent, and initData depends on it.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.di.component.DoingMoveListComponent;
import com.selvonia.drama.di.module.DoingMoveListModule;
import com.selvonia.drama.mvp.contract.DoingSearchContract;
import com.selvonia.drama.mvp.presenter.DoingMoveListPresenter;
import com.selvonia.drama.mvp.ui.adapter.DoingAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 活动点击列表页
 */

public class DoingMoveListActivity extends BaseActivity<DoingMoveListPresenter> implements DoingSearchContract.DoingSearchView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * ArmsUtils.startActivity(intent) takes no Activity, so context is used only to build the
     * Intent. The "id" key must match the one read in initData.
     */
    public static void start(Activity context, String id) {
        Intent intent = new Intent(context, DoingMoveListActivity.class);
        intent.putExtra("id", id);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout must contain recycler_view and smart_refresh_layout, because the view binding
        // looks both up as required views.
        return R.layout.activity_doing_move_list;
    }

    @Override
    public void setSearchAdapter(final DoingAdapter adapter) {
        // The RecyclerView is set up again on every call, so a later adapter from the presenter
        // replaces the earlier one along with a fresh layout manager.
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's own data list, so the id comes from the same rows
                // the list draws. This activity launches the detail screen.
                DoingDetailActivity.start(DoingMoveListActivity.this, adapter.getDatas().get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DoingMoveListComponent
                .builder()
                .appComponent(appComponent)
                .doingMoveListModule(new DoingMoveListModule(this))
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
        // A missing extra yields null, which goes to the presenter unchanged.
        String id = getIntent().getStringExtra("id");
        mPresenter.loadMoveList(id);
    }

    /**
     * The list shows no loading indicator of its own.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

}
