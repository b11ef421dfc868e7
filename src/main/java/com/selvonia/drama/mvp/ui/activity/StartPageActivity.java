package com.selvonia.drama.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerStartPageComponent;
import com.selvonia.drama.di.module.StartPageModule;
import com.selvonia.drama.mvp.contract.BlankContract;
import com.selvonia.drama.mvp.presenter.StartPagePresenter;
import com.jess.arms.a.a.a_2;
import com.jess.arms.b.f;
import com.jess.arms.base.BaseActivity;

public class StartPageActivity extends BaseActivity<StartPagePresenter> implements BlankContract.View {


    @BindView(R.id.top_view)
    View view;

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_start_page;
    }

    @Override
    public void a(a_2 appComponent) {
        DaggerStartPageComponent
                .newBuilder()
                .initialize(appComponent)
                .startPageModule(new StartPageModule(this))
                .build()
                .inject(this);

    }

    @Override
    public void a_(@NonNull String message) {
        f.a(message);
        com.jess.arms.b.a_2.a(message);
    }

    @Override
    public void b(Bundle savedInstanceState) {


    }

    @Override
    public void c_() {

    }

    @Override
    public void d_() {

    }

    @Override
    public void e_() {
        finish();
    }

    @OnClick(R.id.tv_start_drama)
    public void onViewClicked() {
        LoginActivity.start(this);
        e_();
    }
}
