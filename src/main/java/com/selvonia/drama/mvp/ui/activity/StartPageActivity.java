/*
 * Shows a static start page whose only action, the start button, opens the login screen and closes
 * this one. Dagger injection through DaggerStartPageComponent supplies the presenter, but initData
 * does nothing and the loading hooks are empty.
 */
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
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

public class StartPageActivity extends BaseActivity<StartPagePresenter> implements BlankContract.View2 {


    @BindView(R.id.top_view)
    View view;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_start_page;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerStartPageComponent
                .newBuilder()
                .initialize(appComponent)
                .startPageModule(new StartPageModule(this))
                .build()
                .inject(this);

    }

    /**
     * Messages are shown as a snackbar, and a null message fails the precondition check first.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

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

    /**
     * Finishing right after starting login removes this page from the back stack, so pressing back
     * from login does not return here.
     */
    @OnClick(R.id.tv_start_drama)
    public void onViewClicked() {
        LoginActivity.start(this);
        killMyself();
    }
}
