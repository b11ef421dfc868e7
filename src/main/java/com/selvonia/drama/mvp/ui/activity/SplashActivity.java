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
import com.jess.arms.a.a.a_2;
import com.jess.arms.b.e;
import com.jess.arms.b.f;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class SplashActivity extends BaseActivity<SplashPresenter> implements OpenScreenAdContract.View {
    @BindView(R.id.iv_welcome_bg) ImageView ivWelcomeBg;
    @BindView(R.id.next) TextView next;
    @BindView(R.id.ll_next) LinearLayout ll_next;
    private ImageLoader imageLoader;

    private void continueStartup() {
        p_2.loadAdvertising();
    }

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void showSplash() {
        BootPageActivity.start();
    }

    @Override
    public void a(a_2 appComponent) {
        DaggerSplashComponent.builder().appComponent(appComponent).splashModule(new SplashModule(this)).build().inject(this);
        imageLoader = appComponent.e();
    }

    @Override
    public void showImage(String advertUrl) {
        ll_next.setVisibility(View.VISIBLE);
        // 加载启动页图片
        DramaImageConfigImpl config = DramaImageConfigImpl.builder().url(advertUrl).imageView(ivWelcomeBg).build();
        imageLoader.a(this, config);
    }

    @Override
    public void a_(@NonNull String message) {
        f.a(message);
        com.jess.arms.b.a_2.a(message);
    }

    @Override
    public void jumpToMain() {
        LoginActivity.start(this);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        e.a(new e.a_2() {
            @Override
            public void onRequestPermissionSuccess() {
                continueStartup();
            }
            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                continueStartup();
            }
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                continueStartup();
            }
        }, new RxPermissions(this), com.jess.arms.b.a_2.d(this).d(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void openUrl(String openUrl) {
        if (next != null) {
            next.setText(openUrl);
        }
    }

    @Override
    public void openMain() {
        MainActivity.launch(this);
    }

    @Override
    public void c_() {

    }

    @Override
    public void onAdClick() {
        RegisteredActivity.start(SplashActivity.this, 2, "1");
    }

    @Override
    public void d_() {
    }

    @Override
    public void e_() {
        finish();
    }

    @OnClick({R.id.iv_welcome_bg, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_next:
                p_2.navigateNext();
                break;
            case R.id.iv_welcome_bg:
                break;
        }
    }
}
