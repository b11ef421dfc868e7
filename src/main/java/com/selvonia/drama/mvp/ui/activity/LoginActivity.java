/*
 * Runs the login screen: the user types a mobile number and password under a chosen country code,
 * or taps one of three third-party platforms, and each click is handed to the injected
 * LoginPresenter. The presenter answers through the LoginContract.LoginView callbacks, which open
 * MainActivity or RegisteredActivity or show a toast. initData reads imageLoader, which
 * setupActivityComponent fills, so component setup has to happen first. Static fields carry state
 * between screens: presetMobile pre-fills the number, and RegisteredActivity's pageTypeCode and
 * pwdTypeCode are cleared when the screen starts and filled by saveCredentials.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.component.DaggerLoginComponent;
import com.selvonia.drama.di.module.LoginModule;
import com.selvonia.drama.mvp.contract.LoginContract;
import com.selvonia.drama.mvp.model.entity.Country;
import com.selvonia.drama.mvp.presenter.LoginPresenter;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;

import java.util.HashMap;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView, TextWatcher {
    @BindView(R.id.et_loginname)
    EditText etLoginname;
    @BindView(R.id.iv_clean_mobile)
    ImageView ivCleanMobile;
    @BindView(R.id.et_loginpsw)
    EditText etLoginpsw;
    @BindView(R.id.iv_lookpsd)
    ImageView ivLookpsd;
    @BindView(R.id.tv_no_account)
    TextView tvNoAccount;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetpassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_fast_login_1)
    TextView ivFastLogin1;
    @BindView(R.id.iv_fast_login_2)
    TextView ivFastLogin2;
    @BindView(R.id.iv_fast_login_3)
    TextView ivFastLogin3;
    @BindView(R.id.iv_login_head)
    ImageView ivLoginHead;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    /**
     * Tracks whether the password is shown as plain text; only the eye-icon branch of
     * onViewClicked flips it.
     */
    private boolean passwordVisible = false;
    /**
     * One map is reused for every login click; each click overwrites the same three keys (mobile,
     * ext, pwd) before passing the map to the presenter, and onDestroy sets it to null.
     */
    private HashMap loginParams;
    /**
     * Static, so other code can pre-fill the mobile field before this screen opens; this class
     * reads it in initData but never clears it.
     */
    public static String presetMobile;
    /**
     * Taken from the app component in setupActivityComponent and used by initData to load the
     * saved avatar.
     */
    private ImageLoader imageLoader;

    public static void start(Activity context) {
        ArmsUtils.startActivity(context, LoginActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    /**
     * Opens MainActivity, then finishes this activity so it is removed from the back stack.
     */
    @Override
    public void clearForm() {
        MainActivity.launch(this);
        killMyself();
    }

    /**
     * The image loader is taken before injection; the Dagger component gets this activity as the
     * view through LoginModule and injects mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
        DaggerLoginComponent.builder()
                .initialize(appComponent)
                .loginModule(new LoginModule(this))
                .build().inject(this);
    }

    /**
     * Copies the username and password into RegisteredActivity's static fields, then opens that
     * screen with the given type and the page flag "1".
     */
    @Override
    public void saveCredentials(String username, String pwd, int type) {
        RegisteredActivity.pageTypeCode = username;
        RegisteredActivity.pwdTypeCode = pwd;
        if (type == 0) {
            RegisteredActivity.start(this, type, "1");
        } else {
            RegisteredActivity.start(this, type, "1");
        }

    }

    /**
     * Messages without text are dropped; the toast is posted through runOnUiThread, so the
     * presenter may call this from any thread.
     */
    @Override
    public void showMessage(@NonNull String message) {
        if (TextDisplayUtils.hasText(message))
            runOnUiThread(() -> ToastUtils.show(LoginActivity.this, message));
    }

    /**
     * Opens RegisteredActivity with type 2 and page flag "1".
     */
    @Override
    public void goHome() {
        RegisteredActivity.start(this, 2, "1");
    }

    @OnClick({R.id.iv_login_head, R.id.tv_country_code, R.id.iv_lookpsd, R.id.tv_register, R.id.tv_forgetpassword, R.id.tv_login, R.id.iv_fast_login_1, R.id.iv_fast_login_2, R.id.iv_fast_login_3})
    public void onViewClicked(View view) {
        // One handler serves all nine bound views; iv_login_head is bound here but falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.iv_lookpsd:
                // Switches between plain and masked password and swaps the eye icon to match.
                if (!passwordVisible) {
                    etLoginpsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLookpsd.setImageResource(R.mipmap.ic_login_show_no);
                    passwordVisible = true;
                } else {
                    etLoginpsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivLookpsd.setImageResource(R.mipmap.ic_login_show);
                    passwordVisible = false;
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                etLoginpsw.setSelection(etLoginpsw.length());
                break;
            case R.id.tv_forgetpassword://忘记密码
                // Passes the current country code and typed number so the recovery screen can
                // start with them.
                RetrievePasswordActivity.start(this, tvCountryCode.getText().toString().trim(), etLoginname.getText().toString().trim());
                break;
            case R.id.tv_register:
                RegisteredActivity.start(this, 0, "1");
                break;
            case R.id.tv_login:
                // Values are trimmed, so spaces at either end of the password are not sent; no
                // empty-field check is made here.
                loginParams.put("mobile", etLoginname.getText().toString().trim());
                loginParams.put("ext", tvCountryCode.getText().toString().trim());
                loginParams.put("pwd", etLoginpsw.getText().toString().trim());
                mPresenter.login(loginParams);
                break;
            case R.id.iv_fast_login_1://微信平台
                // The second argument is the code the presenter receives for each platform: "2"
                // for WeChat, "3" for QQ and "1" for Sina Weibo.
                mPresenter.loginWithPlatform(Wechat.NAME, "2");
                break;
            case R.id.iv_fast_login_2://qq平台
                mPresenter.loginWithPlatform(QQ.NAME, "3");
                break;
            case R.id.iv_fast_login_3://新浪微博
                mPresenter.loginWithPlatform(SinaWeibo.NAME, "1");
                break;
            case R.id.tv_country_code:
                // The chosen country comes back as the "country_code" event that onReceive
                // handles.
                CountryNumberActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The map is created here rather than where it is declared, so login clicks depend on
        // initData having run.
        loginParams = new HashMap();
        // When a number is preset, it fills the name field and focus moves to the password field.
        if (!TextUtils.isEmpty(presetMobile)) {
            etLoginname.setText(presetMobile);
            etLoginpsw.requestFocus();
        }
        // Clears any username and password that an earlier saveCredentials left in
        // RegisteredActivity's static fields.
        RegisteredActivity.pageTypeCode = null;
        RegisteredActivity.pwdTypeCode = null;
        // Both fields share this activity as their watcher, so afterTextChanged re-checks the
        // login button whenever either field changes.
        etLoginname.addTextChangedListener(this);
        etLoginpsw.addTextChangedListener(this);
        // A saved avatar URL under "key_create_face" is loaded into the header image; when no URL
        // is stored, the layout's own image stays.
        String createFace = (String) SPUtils.get(this, "key_create_face", "");
        if (TextDisplayUtils.hasText(createFace))
            imageLoader.loadImage(this, DramaImageConfigImpl.builder().url(createFace).imageView(ivLoginHead).build());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginParams = null;
    }

    /**
     * Called on the main thread for events tagged "country_code" and shows the picked country's
     * code.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "country_code")
    public void onReceive(Country countryCode) {
        tvCountryCode.setText(countryCode.getCode());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads both fields instead of s, because the shared watcher does not say which field changed;
     * the selected gradient with dark text appears only when both fields have text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String pwd = etLoginpsw.getText().toString();
        String name = etLoginname.getText().toString();
        if (TextDisplayUtils.hasText(pwd) && TextDisplayUtils.hasText(name)) {
            tvLogin.setBackgroundResource(R.drawable.sh_gradient_login_select);
            tvLogin.setTextColor(Color.parseColor("#333333"));
        } else {
            tvLogin.setBackgroundResource(R.drawable.sh_gradient_login);
            tvLogin.setTextColor(Color.parseColor("#ffffff"));
        }
    }


}
