/*
 * Collects the old password and the new one typed twice, and hands all three to the presenter when
 * the post button is tapped. The activity itself reacts only through the view contract: showResult
 * hides the soft keyboard, showMessage shows a toast and killMyself finishes the screen.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerChangePasswordComponent;
import com.selvonia.drama.di.module.ChangePasswordModule;
import com.selvonia.drama.app.utils.KeyboardUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.NoResultContract;
import com.selvonia.drama.mvp.presenter.ChangePasswordPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresenter> implements NoResultContract.NoResultView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_ok)
    EditText etPwdOk;

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, ChangePasswordActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_change_password;
    }

    @Override
    public void showResult() {
        // Uses the confirm field as the anchor view for hiding the keyboard.
        KeyboardUtils.hideSoftInput(etPwdOk,this);
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Injects mPresenter, which the post button listener set in initData calls.
        DaggerChangePasswordComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .changePasswordModule(new ChangePasswordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Texts are passed as typed, without trimming, so leading or trailing spaces count as part
        // of each password.
        tvPost.setOnClickListener(v -> mPresenter.changePassword(etOldPwd.getText().toString(),
                etPwd.getText().toString(), etPwdOk.getText().toString()));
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

}
