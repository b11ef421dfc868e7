/*
 * Drives the forgotten-password reset screen: the user enters a phone number, a verification code
 * and a new password twice, and everything goes to the presenter in one shared params map.
 * initData seeds the map from the launching intent. The get-code click adds the mobile and type
 * entries and calls verifyCode. The post click checks that both passwords match, then adds the
 * mobile, newpwd and code entries and calls resetPassword. All four fields are watched so the
 * submit button is enabled only when none is empty, and showLoading/showStatus show the countdown
 * next to the get-code button.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.KeyboardUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.component.DaggerRetrievePasswordComponent;
import com.selvonia.drama.di.module.RetrievePasswordModule;
import com.selvonia.drama.mvp.contract.StatusContract;
import com.selvonia.drama.mvp.presenter.RetrievePasswordPresenter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;

import java.util.HashMap;

import static com.jess.arms.utils.Preconditions.checkNotNull;

/**
 * 忘记密码页
 */
public class RetrievePasswordActivity extends BaseActivity<RetrievePasswordPresenter> implements TextWatcher, StatusContract.View2 {


    @BindView(R.id.et_input_number)
    EditText etInputNumber;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_code_count)
    TextView tvCodeCount;
    @BindView(R.id.et_pwd_one)
    EditText etPwdOne;
    @BindView(R.id.iv_pwd_one_show)
    ImageView ivPwdOneShow;
    @BindView(R.id.et_pwd_two)
    EditText etPwdTwo;
    @BindView(R.id.iv_pwd_two_show)
    ImageView ivPwdTwoShow;
    @BindView(R.id.tv_post)
    TextView tvPost;

    /**
     * One map is shared by both requests: it can hold the "ext", "mobile", "type", "newpwd" and
     * "code" keys. Nothing is removed, so "ext" from the intent and "type" from a get-code click
     * are still present when resetPassword is sent.
     */
    private HashMap params;

    //密码默认隐藏：false
    private boolean passwordOneVisible;
    /**
     * Each flag is flipped only in onViewClicked, together with its field's transformation method
     * and eye icon, so flag and display stay in step.
     */
    private boolean passwordTwoVisible;

    /**
     * The extras are read back in initData: "code" is stored under "ext", and "phone" is stored
     * under "mobile" and also prefills the number field.
     */
    public static void start(Activity context, String code, String phone) {
        Intent intent = new Intent(context, RetrievePasswordActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("phone", phone);
        ArmsUtils.startActivity(context, intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This activity is the watcher for all four fields, so any edit reruns afterTextChanged
        // over the whole form.
        etInputNumber.addTextChangedListener(this);
        etInputCode.addTextChangedListener(this);
        etPwdOne.addTextChangedListener(this);
        etPwdTwo.addTextChangedListener(this);

        //参数
        params = new HashMap();
        String code = getIntent().getStringExtra("code");
        String phone = getIntent().getStringExtra("phone");
        //判断是否为空
        if (TextDisplayUtils.hasText(code)) {
            params.put("ext", code);
        }
        if (TextDisplayUtils.hasText(phone)) {
            params.put("mobile", phone);
            // The watchers are already attached, so this prefill fires afterTextChanged and
            // darkens the get-code text at once.
            etInputNumber.setText(phone);
        }


    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerRetrievePasswordComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .retrievePasswordModule(new RetrievePasswordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showStatus(int status) {
        // Values 0 to 60 count down in grey, so 5 shows "(5)". Any other value, such as -1 or 61,
        // switches to the light colour and re-enables the get-code button that its click disabled.
        if (status >= 0 && status <= 60) {//计数
            tvCodeCount.setText("(" + status + ")");
            tvCodeCount.setTextColor(getResources().getColor(R.color.c_999999));
        } else {
            tvCodeCount.setTextColor(getResources().getColor(R.color.c_b3ffffff));
            tvGetCode.setEnabled(true);
        }
    }

    @Override
    public void showLoading() {
        // The count label is made visible before the presenter's countdown starts, so the first
        // status it receives is shown.
        tvCodeCount.setVisibility(View.VISIBLE);
        mPresenter.startCountdown();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message. Otherwise it re-enables the submit button, which the post
        // click disabled, so a failed reset can be retried after the toast.
        checkNotNull(message);
        tvPost.setEnabled(true);
        ToastUtils.show(this,message);
    }


    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.iv_pwd_one_show, R.id.iv_pwd_two_show, R.id.tv_get_code,R.id.tv_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_pwd_one_show:
                // HideReturnsTransformationMethod shows the plain text and
                // PasswordTransformationMethod masks it. The icon swaps to match.
                if (!passwordOneVisible) {
                    etPwdOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdOneShow.setImageResource(R.mipmap.ic_login_show_no);
                    passwordOneVisible = true;
                } else {
                    etPwdOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdOneShow.setImageResource(R.mipmap.ic_login_show);
                    passwordOneVisible = false;
                }
                // 把光标移动到文本最后
                etPwdOne.setSelection(etPwdOne.length());
                break;

            case R.id.iv_pwd_two_show:
                if (!passwordTwoVisible) {
                    etPwdTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdTwoShow.setImageResource(R.mipmap.ic_login_show_no);
                    passwordTwoVisible = true;
                } else {
                    etPwdTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdTwoShow.setImageResource(R.mipmap.ic_login_show);
                    passwordTwoVisible = false;
                }
                // 把光标移动到文本最后
                etPwdTwo.setSelection(etPwdTwo.length());
                break;

            case R.id.tv_get_code: //获取验证码
                etInputCode.requestFocus();
                // The button stays disabled until showStatus receives a value outside 0 to 60.
                tvGetCode.setEnabled(false);
                tvGetCode.setText(R.string.app_35);
                // The phone is trimmed here, and the post click trims it the same way before
                // writing it under the same key.
                params.put("mobile", etInputNumber.getText().toString().trim());
                params.put("type", "2");
                mPresenter.verifyCode(params);
                break;

            case R.id.tv_post: //下一步
                KeyboardUtils.hideSoftInput(etPwdTwo, this);

                String phone = etInputNumber.getText().toString().trim();
                // Unlike the phone number, the code and both passwords are sent untrimmed, exactly
                // as typed.
                String code = etInputCode.getText().toString();
                String pwdOne = etPwdOne.getText().toString();
                String pwdTwo = etPwdTwo.getText().toString();
                // A mismatch returns before params is touched or the button is disabled, so the
                // user can correct it and tap again.
                if (!pwdOne.equals(pwdTwo)) {
                    ToastUtils.show(this,R.string.app_77);
                    return;
                }
                params.put("mobile", phone);
                params.put("newpwd", pwdOne);
                params.put("code", code);
                // Disabled to block repeat submits. showMessage is where it is turned back on.
                tvPost.setEnabled(false);
                mPresenter.resetPassword(params);
                break;

            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Puts the submit button back in its idle look (plain gradient, white text) and blocks clicks.
     */
    private void disablePost() {
        tvPost.setBackgroundResource(R.drawable.sh_gradient_login);
        tvPost.setTextColor(Color.parseColor("#ffffff"));
        tvPost.setEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        //手机号与验证码都不为空
        String phone = etInputNumber.getText().toString();
        // The argument s is ignored and all four fields are reread, so the result never depends on
        // which field changed. Checks run in order and stop at the first empty field, for example
        // phone "138" with an empty code gives dark get-code text and a disabled submit.
        if (TextDisplayUtils.isEmptyString(phone)) {
            tvGetCode.setTextColor(Color.parseColor("#999999"));
            disablePost();
            return;
        } else {
            tvGetCode.setTextColor(Color.parseColor("#333333"));
        }
        String getCode = etInputCode.getText().toString();
        if (TextDisplayUtils.isEmptyString(getCode)) {
            disablePost();
            return;
        }
        //密码为空
        String pwdOne = etPwdOne.getText().toString();
        if (TextDisplayUtils.isEmptyString(pwdOne)) {
            disablePost();
            return;
        }
        //密码为空
        String pwdTwo = etPwdTwo.getText().toString();
        if (TextDisplayUtils.isEmptyString(pwdTwo)) {
            disablePost();
            return;
        }
        // This is reached only when all four fields have text. Whether the passwords match is
        // checked later, in the post click.
        tvPost.setBackgroundResource(R.drawable.sh_gradient_login_select);
        tvPost.setTextColor(Color.parseColor("#333333"));
        tvPost.setEnabled(true);
    }

    public void onRequestDone() {

    }

    public void onCountdownReset() {

    }

    @Override
    public void finish2() {

    }
}
