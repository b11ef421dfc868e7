/*
 * Runs the screen where a user enters a verification code and a password to finish either
 * registration or a password reset. The sendCodeType field picks the mode and is read from the
 * fragment arguments. onClick sends a resend request or a submit through InputCodePresenter, and
 * the request maps come from the phone, country code, code and password held here. A Handler
 * countdown shares the time field with the resend label, which stays disabled for sixty one-second
 * ticks. The text watchers keep the submit button enabled only while both fields hold text.
 */
package com.selvonia.drama.mvp.register.inputcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.register.RegisterActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.LoadingUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InputCodeFragment extends BaseFragment implements View.OnClickListener, InputCodeContract.InputCodeView {
    private EditText mEtCode;
    private EditText mEtPsd;
    private TextView mTvTelInfo;
    private TextView mTvCodeCount;
    private LinearLayout mLlSubmit;
    /**
     * 发送验证码类型 1 注册  其他 忘记密码
     */
    private int sendCodeType = 1;
    /**
     * Seconds left before a resend is allowed. From 60 the runnable shows 59 down to 1, one per
     * tick. On the tick after 1 it resets to 60 and enables the resend label.
     */
    private int time = 60;
    /**
     * True while the password is shown as plain text; togglePasswordVisible flips it and the eye
     * icon together.
     */
    private boolean isShow = false;
    private InputCodePresenter presenter;
    private TextView tvSubmitText;
    private ProgressBar mPbRegister;
    private ImageView iv_lookpsd;
    private String phone;
    private String coutryCode;
    private ImageView mIvBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inputcode;
    }

    @Override
    protected void initView(View rootView, Bundle bundle) {
        presenter = new InputCodePresenter(this);
        mEtCode = (EditText) rootView.findViewById(R.id.et_code);
        mEtPsd = (EditText) rootView.findViewById(R.id.et_psd);
        mTvTelInfo = (TextView) rootView.findViewById(R.id.tv_tel_info);
        mTvCodeCount = (TextView) rootView.findViewById(R.id.tv_code_count);
        mLlSubmit = (LinearLayout) rootView.findViewById(R.id.ll_submit);
        mPbRegister = (ProgressBar) rootView.findViewById(R.id.pb_register);
        iv_lookpsd = (ImageView) rootView.findViewById(R.id.iv_lookpsd);
        mIvBack = (ImageView) rootView.findViewById(R.id.iv_back);
        tvSubmitText = (TextView) rootView.findViewById(R.id.tv_submit_text);
        // The label starts disabled and shows the full 60. The first tick is scheduled one second
        // out, and each tick reschedules the next.
        mTvCodeCount.setText(getResources().getString(R.string.app_again_code) + "(" + time + ")");
        mTvCodeCount.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
        mEtCode.addTextChangedListener(textWatcher);
        mEtPsd.addTextChangedListener(textWatcher);
        LoadingUtils.setState(getActivity(), 2);
    }

    /**
     * One watcher is shared by both fields. Only afterTextChanged does work, so every edit to
     * either field re-evaluates the submit button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };
    /**
     * Each tick either counts down and reschedules itself, or stops the chain and re-enables
     * resend. No tick is pending once it stops, so startCountdown must post again to restart it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 1) {
                time--;
                mTvCodeCount.setText(getResources().getString(R.string.app_again_code) + "(" + time + ")");
                mTvCodeCount.setTextColor(getResources().getColor(R.color.c_999999));
                mHandler.postDelayed(runnable, 1000);
            } else {
                // Resetting to 60 here means the next startCountdown runs a full minute again.
                time = 60;
                mTvCodeCount.setText(getResources().getString(R.string.app_again_code));
                mTvCodeCount.setTextColor(getResources().getColor(R.color.common_title_status_bar));
                mTvCodeCount.setEnabled(true);
            }
        }
    };
    /**
     * onDestroy removes pending ticks from this handler, so the runnable stops touching views once
     * the fragment is destroyed.
     */
    Handler mHandler = new Handler();

    /**
     * Submit is disabled and drawn at half opacity unless both the password and the code are
     * non-empty. checkInput applies the stricter rules only when submit is tapped.
     */
    private void updateSubmitState() {
        if (!StringUtils2.isNotEmpty(getPassword())) {
            mLlSubmit.setEnabled(false);
            mLlSubmit.setAlpha(0.5f);
            tvSubmitText.setAlpha(0.5f);
        } else if (!StringUtils2.isNotEmpty(getCode())) {
            mLlSubmit.setEnabled(false);
            mLlSubmit.setAlpha(0.5f);
            tvSubmitText.setAlpha(0.5f);
        } else {
            mLlSubmit.setEnabled(true);
            mLlSubmit.setAlpha(1);
            tvSubmitText.setAlpha(1.0f);
        }
    }

    public void bindPresenter(InputCodeContract.InputCodePresenterContract presenter) {

    }

    @Override
    public void showError(String message) {
        // The submit path in onClick disables the button before a request, and this re-enables it
        // so the user can retry after the message.
        mLlSubmit.setEnabled(true);
        setProgressVisible(View.GONE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        LoadingUtils.hide(getActivity());
    }

    @Override
    public void onVerifySuccess() {
        mLlSubmit.setEnabled(true);
        KeyboardUtils.hideKeyboard(mEtPsd, getActivity());
        setProgressVisible(View.GONE);
        // Registration path. It records a sign-in with Umeng analytics, tagged by provider when
        // the openId is "1", "2" or "3". A non-empty openId with any other value records nothing.
        // It then closes every tracked activity and opens RegisterActivity with position 2.
        if (sendCodeType == 1) {
            if (StringUtils2.isNotEmpty(UserManager.getInstance().getOpenId())) {
                if (UserManager.getInstance().getOpenId().equals("1")) {
                    MobclickAgent.onProfileSignIn("WB", UserManager.getInstance().getUid());
                } else if (UserManager.getInstance().getOpenId().equals("2")) {
                    MobclickAgent.onProfileSignIn("WX", UserManager.getInstance().getUid());
                } else if (UserManager.getInstance().getOpenId().equals("3")) {
                    MobclickAgent.onProfileSignIn("QQ", UserManager.getInstance().getUid());
                }
            } else {
                MobclickAgent.onProfileSignIn(UserManager.getInstance().getUid());
            }
            DramaApplication.getInstance().getActivityTracker().finishAll();
            Intent intent = new Intent(getActivity(), RegisterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 2);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {
            // Reset path. It shows a success toast, posts an EventBase addressed to LoginActivity
            // that carries the phone number, and finishes the host activity.
            Toast.makeText(getActivity(), getResources().getString(R.string.app_update_success), Toast.LENGTH_SHORT).show();
            EventBase eventBase = new EventBase();
            eventBase.setClassName("LoginActivity");
            eventBase.setFromClassName("InputCodeFragment");
            eventBase.setIsCommonStr(getPhone());
            EventBus.getDefault().post(eventBase);
            getActivity().finish();

        }

    }

    public void setProgressVisible(int visibility) {
        mPbRegister.setVisibility(visibility);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("ext", getCountryCode());
        requestParams.put("mobile", getPhone());
        if (sendCodeType == 1) {
            requestParams.put("pwd", getPassword());
        } else {
            requestParams.put("newpwd", getPassword());
        }
        requestParams.put("code", getCode());
        if (StringUtils2.isNotEmpty(UserManager.getInstance().getOpenId())) {
            requestParams.put("openid", UserManager.getInstance().getOpenId());
        }
        if (StringUtils2.isNotEmpty(UserManager.getInstance().getOpenType())) {
            requestParams.put("type", UserManager.getInstance().getOpenType());
        }
        return requestParams;
    }


    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return coutryCode;
    }

    public String getCode() {
        return mEtCode.getText().toString();
    }

    public String getPassword() {
        return mEtPsd.getText().toString();
    }


    /**
     * Runs after a resend succeeds. It clears the progress indicators and restarts the ticks. time
     * has already been reset to 60, so the label counts down from 59.
     */
    public void startCountdown() {
        setProgressVisible(View.GONE);
        LoadingUtils.hide(getActivity());
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * 密码输入时候的 明文
     */
    public void togglePasswordVisible() {
        if (!isShow) {
            // The visible-password variation shows the characters, and the else branch switches
            // back to masked input.
            mEtPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_lookpsd.setImageResource(R.mipmap.ic_eye);
            isShow = true;

        } else {
            mEtPsd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            iv_lookpsd.setImageResource(R.mipmap.ic_eye_an);
            isShow = false;
        }
        // Puts the cursor back at the end of the existing text after the input type is swapped.
        mEtPsd.setSelection(getPassword().length());
    }

    /**
     * 检查输入
     */
    public boolean checkInput() {
        // Checks run in order and the first failure shows its toast and returns false. A code
        // shorter than 4 characters fails first. Then the password must pass
        // StringUtils2.isValidPassword.
        if (getCode().length() < 4) {
            ToastUtils.show(getActivity(), R.string.app_check_code_true);
            return false;
        } else if (!StringUtils2.isValidPassword(getPassword())) {
            ToastUtils.show(getActivity(), R.string.app_check_pwd_length);
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getCodeRequestParams() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("type", sendCodeType + "");
        map.put("mobile", getPhone());
        map.put("ext", getCountryCode());
        return map;
    }

    /**
     * 显示退出对话框
     */
    public void showBackDialog() {
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(getString(R.string.app_wait_message))
                .setPositiveButton(getString(R.string.app_back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast assumes the host is RegisterActivity. The null check covers a
                        // fragment already detached when the button is pressed. The current
                        // fragment is reset before the back stack is popped.
                        RegisterActivity registerActivity = (RegisterActivity) getActivity();
                        if(registerActivity != null) {
                            registerActivity.resetCurrentFragment();
                            registerActivity.fragmentManager.popBackStack();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.app_wait), null)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code_count://再次发送
                // The label is disabled while the request is in flight, so repeat taps cannot send
                // duplicate requests. onError turns it back on.
                LoadingUtils.show(getActivity());
                mTvCodeCount.setEnabled(false);
                setProgressVisible(View.VISIBLE);
                presenter.sendCode(new ResultCallback.ResultSubscriber<NoResult>(new ResultCallback.ResponseCallback<NoResult>() {
                    public void handleResult(String tag, NoResult response) {
                        // A response code of 0 counts as success and restarts the countdown. Any
                        // other code goes through the same onError path as a failed request, using
                        // the server message.
                        if (response.getCode() == 0) {
                            startCountdown();
                        } else {
                            onError(tag, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(String tag, String errorMsg) {
                        ToastUtils.show(getActivity(), errorMsg);
                        mTvCodeCount.setEnabled(true);
                        setProgressVisible(View.GONE);
                        LoadingUtils.hide(getActivity());
                    }

                    @Override
                    public void onSuccess(String tag, NoResult response) {
                        handleResult(tag, response);
                    }
                }, getActivity()));
                break;
            case R.id.iv_lookpsd:
                togglePasswordVisible();
                break;
            case R.id.ll_submit:
                if (checkInput()) {
                    // Submit is disabled before the request goes out. showError or onVerifySuccess
                    // enable it again.
                    mLlSubmit.setEnabled(false);
                    setProgressVisible(View.VISIBLE);
                    //注册
                    if (sendCodeType == 1) {
                        // The presenter is passed as the callback target. Only the tag and the
                        // presenter method differ between registration and reset.
                        presenter.submitRegister(new ResultCallback.ResultSubscriber(presenter, null, false, "request_submit"));
                    } else {
                        //忘记密码
                        presenter.submitForgetPassword(new ResultCallback.ResultSubscriber<>(presenter, null, false, "request_forget"));
                    }
                }
                break;
            case R.id.iv_back://返回
                showBackDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a pending tick could run after the fragment's views are gone.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((InputCodeContract.InputCodePresenterContract) presenter);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to empty strings and mode 1. With no arguments at all, phone
            // and coutryCode stay null and the info label keeps its layout text. The label puts
            // the country code directly before the number on a second line.
            phone = bundle.getString("phone", "");
            coutryCode = bundle.getString("coutryCode", "");
            sendCodeType = bundle.getInt("send_code_type", 1);
            mTvTelInfo.setText(getResources().getString(R.string.app_sended_code) + "\n" + coutryCode
                    + phone);
        }
        // Submit starts disabled until the text watchers see both fields filled.
        mLlSubmit.setEnabled(false);

        mTvCodeCount.setOnClickListener(this);
        mLlSubmit.setOnClickListener(this);
        iv_lookpsd.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }
}
