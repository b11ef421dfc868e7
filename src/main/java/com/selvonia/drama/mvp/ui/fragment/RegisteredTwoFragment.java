/*
 * Second registration step: receives the phone details from the previous step through setData,
 * shows a verification-code countdown, and collects the code and a password. The complete button
 * is enabled only when the code is non-empty and the trimmed password has at least six characters.
 * Tapping complete adds the password, the code and any third-party values held in
 * RegisteredActivity to the shared params and calls the presenter's login. onLoginFailure passes
 * those same params to fragment 2 of the host. showCount drives the countdown label, and tapping
 * that label resubmits registration.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerRegisteredComponent;
import com.selvonia.drama.di.module.RegisteredModule;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.CityLoginContract;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.presenter.RegisteredPresenter;
import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseFragment;

import java.util.HashMap;

/**
 * 注册第二步
 */
public class RegisteredTwoFragment extends BaseFragment<RegisteredPresenter> implements CityLoginContract.View2 {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tel_info)
    TextView tvTelInfo;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.iv_lookpsd)
    ImageView ivLookpsd;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_code_count)
    TextView tvCodeCount;
    @BindView(R.id.rl_title)
    RelativeLayout toolbar;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    /**
     * Eye-toggle state; false means the password is masked.
     */
    private boolean passwordVisible = false;
    /**
     * Raw map from the previous step, expected to hold "ext" and "mobile"; it later gains "pwd",
     * "code" and, when set, "openid" and "type".
     */
    private HashMap params;

    public static RegisteredTwoFragment newInstance() {
        return new RegisteredTwoFragment();
    }

    /**
     * A message with what 1 puts the text of msg.obj into the countdown label; the null check
     * skips the update once the views are unbound.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (tvCodeCount != null) {
                        tvCodeCount.setText(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCompleteButton();
        }
    };

    private void updateCompleteButton() {
        String code = etCode.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();
        // For example, code "1234" with password "abc12" (5 characters) keeps the button disabled,
        // while "abc123" enables it. Because of the trim, leading or trailing spaces don't count
        // toward the six.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(psd) || psd.length() < 6) {
            tvComplete.setTextColor(Color.parseColor("#ffffff"));
            tvComplete.setBackgroundResource(R.drawable.sh_gradient_login);
            tvComplete.setEnabled(false);
        } else {
            tvComplete.setEnabled(true);
            tvComplete.setTextColor(Color.parseColor("#333333"));
            tvComplete.setBackgroundResource(R.drawable.sh_gradient_login_select);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two_registered, container, false);
    }

    @Override
    public void onCodeSent() {
        // After a successful send, the countdown is restarted through the presenter.
        mPresenter.startCountdown();
    }

    @Override
    public void showCount(int count) {
        // Counts from 0 to 60 show the label with "(n)" in grey, e.g. 45 gives label(45). Any
        // other value, such as -1, restores the plain label in dark text and re-enables it.
        if (count >= 0 && count <= 60) {
            tvCodeCount.setText(getResources().getString(R.string.app_35) + "(" + count + ")");
            tvCodeCount.setTextColor(getResources().getColor(R.color.c_999999));
        } else {
            tvCodeCount.setText(getResources().getString(R.string.app_35));
            tvCodeCount.setTextColor(getResources().getColor(R.color.c_333333));
            tvCodeCount.setEnabled(true);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts disabled with the full 60 shown until the first showCount arrives.
        tvCodeCount.setText(getResources().getString(R.string.app_35) + "(60)");
        tvCodeCount.setEnabled(false);
        etPsd.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        ImmersionBar.setTitleBar(getActivity(), toolbar);
    }

    @Override
    public void showCityList(CityList cityList) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerRegisteredComponent
                .builder()
                .initialize(appComponent)
                .registeredModule(new RegisteredModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoading() {

    }

    public void setData(Object data) {
        // Unchecked cast, so data must be a HashMap; it is held by reference, so later puts also
        // change the sender's map.
        params = (HashMap) data;
        // Shows the label, a line break, then ext and mobile joined directly, e.g. ext "X" and
        // mobile "Y" give "XY".
        tvTelInfo.setText(getResources().getString(R.string.app_39) + "\n" + params.get("ext") + params.get("mobile"));
        // The countdown starts as soon as the data arrives.
        mPresenter.startCountdown();
    }

    /**
     * Forwards the current params, including pwd and code once they have been set, to fragment 2
     * of the host.
     */
    @Override
    public void onLoginFailure() {
        ((RegisteredActivity) getActivity()).sendDataToFragment(2, params);
    }

    @Override
    public void onSendSuccess() {

    }

    /**
     * Back returns the host to fragment 0 rather than finishing.
     */
    @Override
    public void killMyself() {
        ((RegisteredActivity) getActivity()).showFragment(0);
    }

    @Override
    public void onAvatarUploaded(String faceUrl) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only the ids with a matching case below do anything; any other listed id falls through the
     * switch.
     */
    @OnClick({R.id.iv_back
            , 2131296444
            , R.id.tv_code_count
            , 2131296483
            , R.id.iv_lookpsd
            , R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                killMyself();
                break;
            case R.id.iv_lookpsd:
                if (!passwordVisible) {
                    etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLookpsd.setImageResource(R.mipmap.ic_login_show_no);
                    passwordVisible = true;
                } else {
                    etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivLookpsd.setImageResource(R.mipmap.ic_login_show);
                    passwordVisible = false;
                }
                // Changing the transformation method can move the cursor, so this puts it back at
                // the end of the text.
                etPsd.setSelection(etPsd.length());
                break;
            case R.id.tv_code_count:
                // The label is disabled before the resubmit so repeated taps don't send more
                // requests; showCount re-enables it once the count leaves 0..60.
                tvCodeCount.setEnabled(false);
                mPresenter.submitRegister(params);
                break;
            case R.id.tv_complete:
                // The password is stored as typed, while the code is trimmed; the length check
                // above trimmed only for validation.
                params.put("pwd", etPsd.getText().toString());
                params.put("code",etCode.getText().toString().trim());

                // openid and type are added only when RegisteredActivity's static values hold
                // text; otherwise any earlier values in params stay as they are.
                if (TextDisplayUtils.hasText(RegisteredActivity.pageTypeCode)) {
                    params.put("openid", RegisteredActivity.pageTypeCode);
                }

                if (TextDisplayUtils.hasText(RegisteredActivity.pwdTypeCode)) {
                    params.put("type", RegisteredActivity.pwdTypeCode);
                }

                mPresenter.login(params);
                break;
        }
    }
}
