/*
 * Second login step: an activity that receives a phone number and a country code, shows both in
 * the title and asks only for the password. Typing re-checks the password and enables submit only
 * while it is non-empty, and the eye icon toggles plain or masked text. Submit sends a
 * LoginRequest with phone, country code and password. A response code of 0 stores the user info
 * through UserManager, finishes the tracked activities and opens MainActivity. Any other code, or
 * a request error, shows the message in a toast.
 */
package com.selvonia.drama.mvp.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.UserData;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.net.LoginRequest;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LoadingUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

/**
 * LoginFragment
 * 输入密码进行登陆
 */
public class LoginFragment extends BaseActivity {


    private ImageView backView;
    private TextView titleView;
    private TextView submitText;
    private ImageView togglePasswordView;
    private EditText passwordInput;
    private LinearLayout submitLayout;

    /**
     * Tracks whether the password currently shows as plain text.
     */
    private boolean passwordVisible = false;

    private String phone;   // 手机号码
    private String countryCode;   // 国家代码
    private String password;

    /**
     * The "ext" value is read back as the country code in initView.
     */
    public static void start(Activity activity, String phone, String ext) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("ext", ext);
        IntentUtils.startActivity(activity, LoginFragment.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {
        super.initView();
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        passwordInput = (EditText) findViewById(R.id.tv_pwd);
        togglePasswordView = (ImageView) findViewById(R.id.iv_lookpsd);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        // 按钮文字
        submitText.setText(R.string.app_register_complete);

        phone = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("ext");
        // Format arguments are in the order country code, then phone number.
        titleView.setText(String.format(getString(R.string.app_phone_regist), countryCode, phone));

        // Wires the watcher and click listeners once the views are bound.
        setRightClickListener();

        LoadingUtils.setState(this, 5);
    }

    @Override
    public void setRightClickListener() {
        passwordInput.addTextChangedListener(passwordWatcher);

        backView.setOnClickListener(this);
        togglePasswordView.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then this screen's ids are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:  // 返回
                finish();
                break;
            case R.id.iv_lookpsd:
                if (!passwordVisible) {
                    // 显示明文
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    togglePasswordView.setImageResource(R.mipmap.ic_eye);
                    passwordVisible = true;
                } else {
                    // 显示密文
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    togglePasswordView.setImageResource(R.mipmap.ic_eye_an);
                    passwordVisible = false;
                }
                // 移动光标到末尾
                passwordInput.setSelection(getPassword().length());
                break;
            case R.id.ll_submit:

                // 手机 密码 登陆
                new LoginRequest(phone, countryCode, getPassword(), new ResultCallback.ResultSubscriber<>(new ResultCallback.ResponseCallback(){
                    // Reached through onSuccess. Code 0 stores the info, finishes the tracked
                    // activities and opens MainActivity; any other code only shows getMsg().
                    public void handleResult(String tag, UserData responseData) {

                        if (responseData.getCode() == 0) {
                            // The user is stored before the tracked activities are finished and
                            // MainActivity is started.
                            UserManager.getInstance().login(responseData.getInfo());
                            DramaApplication.getInstance().getActivityTracker().finishAll();
                            startActivity(new Intent(currentActivity, MainActivity.class));
                        } else {
                            ToastUtils.show(currentActivity, responseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(String tag, String errorMsg) {
                        ToastUtils.show(currentActivity, errorMsg);
                    }

                    @Override
                    public void onSuccess(String tag, Object t) {
                        // Casts the untyped result to UserData and passes it to handleResult.
                        handleResult(tag, (UserData)t);
                    }

                },this)).perform();

                break;
        }
    }

    //数据发生改变
    private void updateSubmitState() {
        // Empty password: the button is disabled at 0.5 alpha. Any text: it is enabled at full
        // alpha.
        if (!StringUtils2.isNotEmpty(getPassword())) {
            submitLayout.setEnabled(false);
            submitLayout.setAlpha(0.5f);
            submitText.setAlpha(0.5f);
        } else {
            submitLayout.setEnabled(true);
            submitLayout.setAlpha(1f);
            submitText.setAlpha(1f);
        }
    }


    /**
     * Only afterTextChanged acts, re-running updateSubmitState after each edit.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitState();
        }
    };

    /**
     * Reads the field again on every call and caches the value in password, so the field always
     * holds the last text read.
     */
    public String getPassword() {
        password = passwordInput.getText().toString();
        return password;
    }
}
