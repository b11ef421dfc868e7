/*
 * Runs the splash screen. It asks for storage write permission, then calls loadAdvertising on
 * SplashPresenter whatever the user answered. The presenter reports back through the View2
 * callbacks, which show the advert image with a skip control, set the skip text, or move on to the
 * boot, login, main or registration screens. Tapping the skip control hands control back to the
 * presenter through navigateNext.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerSplashComponent;
import com.selvonia.drama.di.module.SplashModule;
import com.selvonia.drama.mvp.contract.OpenScreenAdContract;
import com.selvonia.drama.mvp.presenter.SplashPresenter;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class SplashActivity extends BaseActivity<SplashPresenter> implements OpenScreenAdContract.View2 {
    @BindView(R.id.iv_welcome_bg) ImageView ivWelcomeBg;
    @BindView(R.id.next) TextView next;
    @BindView(R.id.ll_next) LinearLayout ll_next;
    private ImageLoader imageLoader;

    /**
     * Every permission outcome shares this single continuation, so the advert load starts once per
     * initData call.
     */
    private void continueStartup() {
        mPresenter.loadAdvertising();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void showSplash() {
        BootPageActivity.start();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSplashComponent.newBuilder().setAppComponent(appComponent).setSplashModule(new SplashModule(this)).build().inject(this);
        // The image loader is taken from the app component here, so showImage relies on injection
        // having already run.
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void showImage(String advertUrl) {
        // The skip control becomes visible only when an advert image is shown.
        ll_next.setVisibility(View.VISIBLE);
        // 加载启动页图片
        DramaImageConfigImpl config = DramaImageConfigImpl.builder().url(advertUrl).imageView(ivWelcomeBg).build();
        imageLoader.loadImage(this, config);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void jumpToMain() {
        LoginActivity.start(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                continueStartup();
            }
            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // A denial still continues startup, so the permission is not required to leave the
                // splash screen.
                continueStartup();
            }
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                // Even ask-never-again continues the same way, which keeps the user from being
                // stuck on this screen.
                continueStartup();
            }
        }, new RxPermissions(this), com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void openUrl(String openUrl) {
        // The null check covers a callback that arrives after the view bindings were cleared.
        if (next != null) {
            next.setText(openUrl);
        }
    }

    @Override
    public void openMain() {
        MainActivity.launch(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onAdClick() {
        RegisteredActivity.start(SplashActivity.this, 2, "1");
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.iv_welcome_bg, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_next:
                mPresenter.navigateNext();
                break;
            // Taps on the background image are accepted but do nothing.
            case R.id.iv_welcome_bg:
                break;
        }
    }
}
