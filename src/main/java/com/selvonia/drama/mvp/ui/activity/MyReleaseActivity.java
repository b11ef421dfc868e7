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
import com.jess.arms.b.f;
import com.jess.arms.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.b.a_2;
import com.scwang.smartrefresh.layout.b.c;

/**
 * Shows the user's releases in a RecyclerView inside a SmartRefreshLayout. The list adapter is
 * handed in through setAdapter and is not built here.
 */
public class MyReleaseActivity extends BaseActivity<MyReleasePresenter> implements NoticeListContract.View2, c, a_2{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    public static void start(Activity activity){
        com.jess.arms.b.a_2.a(activity,MyReleaseActivity.class);
    }
    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_my_release;
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        // The layout manager is attached before the adapter, because a RecyclerView without one
        // lays out no items.
        com.jess.arms.b.a_2.a(recyclerView,new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void a(@NonNull com.jess.arms.a.a.a_2 appComponent) {
        MyReleaseComponentImpl.builder().appComponent(appComponent).myReleaseModule(new MyReleaseModule(this)).build().inject(this);

    }

    @Override
    public void a(h refreshLayout) {
        p_2.d();
    }

    /**
     * Every message goes to both f.a and a_2.a, in that order.
     */
    @Override
    public void a_(@NonNull String message) {
        f.a(message);
        com.jess.arms.b.a_2.a(message);
    }

    @Override
    public void c_() {

    }

    @Override
    public void d_() {

    }

    @Override
    public void b(Bundle savedInstanceState) {
        p_2.b();
    }

    @Override
    public void e_() {
        finish();
    }

    @Override
    public void b(h refreshLayout) {
        p_2.c();
    }
}
