/*
 * Phone-and-password login screen that also offers third-party quick login, acting as the view for
 * LoginPresenter. initView registers for EventBus events, binds views and picks the three
 * quick-login icons by AppConfig.getRegion(). onContentReady wires clicks and watchers, and
 * onViewReady pre-fills the phone number and avatar. The submit button is enabled only while both
 * fields are non-empty, and it calls presenter.login. Quick-login buttons authorize through
 * ShareHelper; platformListener turns the outcome into a message for platformHandler, which stores
 * the platform user id and name and calls presenter.openLogin. The presenter reads input through
 * the getters and answers through navigateAfterLogin, showUnregistered or showError.
 */
package com.selvonia.drama.mvp.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.Country;
import com.selvonia.drama.data.entity.db.User;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.country.CountrysActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.register.RegisterActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.LoadingUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * LoginActivity
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginContract.DynamicView {

    private ImageView backView;
    private RoundedImageView avatarView;
    private EditText phoneInput;
    private EditText passwordInput;
    private TextView forgetPasswordView;
    private TextView countryCodeView;
    private TextView submitText;
    private TextView registerView;
    private TextView fastLoginView1;
    private TextView fastLoginView2;
    private TextView fastLoginView3;
    private LinearLayout submitLayout;
    private ImageView clearPhoneView;
    private ImageView togglePasswordView;

    /**
     * Icons in button order: index 0 goes to the first quick-login button, which authorizes
     * WeChat, then QQ, then Weibo, matching onClick.
     */
    private int[] wechatIcons = new int[]{R.mipmap.ic_weixin, R.mipmap.ic_qq, R.mipmap.ic_weibo};  //  微信 QQ 微博 图标
    /**
     * Used when the region is not "0"; entries are in the same button order.
     */
    private int[] facebookIcons = new int[]{R.mipmap.ic_facebook, R.mipmap.ic_twitter, R.mipmap.ic_instagram};

    // 加载图标并设置边界
    private Drawable loadIcon(int resId) {
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set
        // here to the minimum size; without them the icon would not show at its size.
        Drawable icon = getResources().getDrawable(resId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        return icon;
    }

    //快捷登录类型 1=微博|2=微信|3=QQ|4=Facebook|5=Twitter|6=Instagram
    private int loginType = -1;
    /**
     * Tracks whether the password field currently shows plain text; flipped on each eye-icon
     * click.
     */
    private boolean passwordVisible = false;
    /**
     * Filled in platformHandler case 0 just before openLogin, so getPlatformUserId returns null
     * until a platform authorization completes.
     */
    private String userId;  // 第三方平台用户唯一ID
    private String userName; // 第三方平台用户名
    /**
     * Created in initView and destroyed in onDestroy.
     */
    private LoginPresenter presenter;


    /**
     * Phone number used to pre-fill the input in onViewReady.
     */
    private String phoneArg;
    private Drawable defaultIcon;
    private Drawable inactiveIcon;
    private Drawable activeIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Registration here is paired with the unregister in onDestroy; updatePhone receives
        // events only between the two.
        EventBus.getDefault().register(this);
        findViews();
        presenter = new LoginPresenter(this);

        // Establish Views
        forgetPasswordView = (TextView) findViewById(R.id.tv_forgetpassword);
        fastLoginView1 = (TextView) findViewById(R.id.iv_fast_login_1);
        fastLoginView2 = (TextView) findViewById(R.id.iv_fast_login_2);
        fastLoginView3 = (TextView) findViewById(R.id.iv_fast_login_3);
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        avatarView = (RoundedImageView) findViewById(R.id.iv_login_head);
        clearPhoneView = (ImageView) findViewById(R.id.iv_clean_mobile);
        phoneInput = (EditText) findViewById(R.id.et_loginname);
        passwordInput = (EditText) findViewById(R.id.et_loginpsw);
        togglePasswordView = (ImageView) findViewById(R.id.iv_lookpsd);
        registerView = (TextView) findViewById(R.id.tv_register);
        backView = (ImageView) findViewById(R.id.iv_back);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);

        // Stays disabled until updateSubmitState sees both a phone number and a password.
        submitLayout.setEnabled(false);
        // Reset button text
        submitText.setText(getResources().getString(R.string.app_login));
        // Load fast login icons
        if ("0".equals(AppConfig.getRegion())) {
            // Load WeChat / QQ / Weibo
            defaultIcon = loadIcon(wechatIcons[0]);
            // Each icon is loaded with bounds set and then attached above the button text.
            fastLoginView1.setCompoundDrawables(null, defaultIcon, null, null);
            activeIcon = loadIcon(wechatIcons[1]);
            fastLoginView2.setCompoundDrawables(null, activeIcon, null, null);
            inactiveIcon = loadIcon(wechatIcons[2]);
            fastLoginView3.setCompoundDrawables(null, inactiveIcon, null, null);
        } else {
            // Otherwise load Facebook/Twitter/Instagram
            defaultIcon = loadIcon(facebookIcons[0]);
            fastLoginView1.setCompoundDrawables(null, defaultIcon, null, null);
            activeIcon = loadIcon(facebookIcons[1]);
            fastLoginView2.setCompoundDrawables(null, activeIcon, null, null);
            inactiveIcon = loadIcon(facebookIcons[2]);
            fastLoginView3.setCompoundDrawables(null, inactiveIcon, null, null);
        }
        // The three fields are cleared after use; each button keeps the drawable it was given.
        inactiveIcon = null;
        activeIcon = null;
        defaultIcon = null;
    }

    @Override
    public void onContentReady() {
        // 设置点击和输入监听
        backView.setOnClickListener(this);
        // All listed views share this activity's onClick, which dispatches by view id.
        submitLayout.setOnClickListener(this);
        togglePasswordView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        clearPhoneView.setOnClickListener(this);
        fastLoginView1.setOnClickListener(this);
        fastLoginView2.setOnClickListener(this);
        fastLoginView3.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);

        phoneInput.addTextChangedListener(phoneWatcher);
        // The same watcher is attached to both inputs, so editing either one re-checks the submit
        // state.
        passwordInput.addTextChangedListener(phoneWatcher);
    }

    @Override
    public void onViewReady() {

        // 获取传递的手机号
        Bundle bundle = getIntent().getExtras();

        // The first local User whose loginstatus is "2" supplies both the pre-filled phone number
        // and the avatar.
        List<User> userList = DataSupport.where("loginstatus=?", "2").find(User.class);

        // If any extras are present, only "user_phone" can pre-fill the phone, even when it is
        // absent and a stored user exists.
        if (bundle != null) {
            if (bundle.containsKey("user_phone")) {
                phoneArg = bundle.getString("user_phone", "");
                if (StringUtils2.isNotEmpty(phoneArg)) {
                    phoneInput.setText(phoneArg);
                    phoneInput.setSelection(phoneArg.length());
                }
            }

        } else if (userList.size() > 0) {

            phoneArg = userList.get(0).getMobile();
            phoneInput.setText(phoneArg);
            // Puts the cursor after the last digit.
            phoneInput.setSelection(phoneArg.length());

            phoneInput.clearFocus();

            // Posted to the view so the focus change runs after the current UI work, moving focus
            // from the cleared phone field to the password field.
            passwordInput.post(new Runnable() {
                @Override
                public void run() {
                    passwordInput.setHint(R.string.app_please_enter_pwd_hint);
                    passwordInput.setFocusable(true);
                    passwordInput.setFocusableInTouchMode(true);
                    passwordInput.requestFocus();
                }
            });
        }

        // The avatar is loaded whenever a stored user exists, whichever source filled the phone
        // number.
        if (userList.size() > 0) {
            User user = userList.get(0);
            ImageLoader2.getInstance().loadImage(currentActivity, avatarView, user.getFace());
        }
    }

    //数据发生改变
    private void updateSubmitState() {
        // The clear icon shows only while the phone field has text. Example: phone filled and
        // password empty leaves the button disabled at 0.5 alpha; both filled enables it at full
        // alpha.
        if (StringUtils2.isNotEmpty(getPhone())) {
            clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            clearPhoneView.setVisibility(View.GONE);
        }
        if (!StringUtils2.isNotEmpty(getPhone())) {
            submitLayout.setEnabled(false);
            submitLayout.setAlpha(0.5f);
            submitText.setAlpha(0.5f);
        } else if (!StringUtils2.isNotEmpty(getPassword())) {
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
     * Only afterTextChanged acts, re-running updateSubmitState after each edit of either field.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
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

    //通知跳转
    @Override
    public void navigateAfterLogin(int action) {
        // Action 0 records the sign-in with analytics and opens MainActivity. Action 1 opens
        // RegisterActivity at position 2. Action 2 opens RegisterActivity at position 0 with the
        // entered phone number.
        Intent intent = new Intent();
        if (action == 0) {
            // "-1" is the phone-password login; "1" to "3" add a provider tag. Types "4" to "6"
            // fall to default and record no sign-in.
            switch (getLoginType()) {
                case "-1":
                    MobclickAgent.onProfileSignIn(UserManager.getInstance().getUid());
                    break;
                case "1":
                    MobclickAgent.onProfileSignIn("WB", UserManager.getInstance().getUid());
                    break;
                case "2":
                    MobclickAgent.onProfileSignIn("WX", UserManager.getInstance().getUid());
                    break;
                case "3":
                    MobclickAgent.onProfileSignIn("QQ", UserManager.getInstance().getUid());
                    break;
                default:
                    break;
            }
            intent.setClass(currentActivity, MainActivity.class);
        } else if (action == 1) {  // 注册
            intent.setClass(currentActivity, RegisterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 2);
            intent.putExtras(bundle);
        } else if (action == 2) {  // 未注册用户
            intent.setClass(currentActivity, RegisterActivity.class);
            Bundle bundle = new Bundle();
            if (StringUtils2.isNotEmpty(getPhone())) {
                bundle.putString("user_phone", getPhone());
            }
            // A fixed "+86" is passed, not the value shown in countryCodeView.
            bundle.putString("country_code", "+86");
            bundle.putInt("position", 0);      //  从0项开始填写注册页
            intent.putExtras(bundle);
        }
        // The tracked activities are finished before the target screen is started.
        DramaApplication.getInstance().getActivityTracker().finishAll();
        startIntent(intent);
    }

    @Override
    public void showError(String errorText) {
        // Hides the indicator shown by showLoading before the error toast appears.
        hideLoading();
        Toast.makeText(currentActivity, errorText, Toast.LENGTH_SHORT).show();
    }


    /**
     * Each outcome becomes a message: 0 carries the PlatformDb on success, 1 means error, 2 means
     * cancel. platformHandler reacts to them.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        public void onError(Platform plat, int action, Throwable t) {
            platformHandler.sendEmptyMessage(1);
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // 通过PlatformDb读取平台用户信息
            Message msg = new Message();
            msg.what = 0;
            // The PlatformDb carries the authorized account's user id and name.
            msg.obj = platform.getDb();
            platformHandler.sendMessage(msg);
        }

        public void onCancel(Platform platform, int action) {
            platformHandler.sendEmptyMessage(2);
        }
    };

    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch views.
     */
    Handler platformHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 授权成功
                case 0:
                    // Cast matches the object placed in msg.obj by onComplete.
                    PlatformDb platDB = (PlatformDb) msg.obj;
                    // getPlatformUserId and getUserName return these fields, so they are filled before
                    // openLogin is called.
                    userId = platDB.getUserId();
                    userName = platDB.getUserName();

                    // 第三方登录请求
                    presenter.openLogin(new ResultCallback.ResultSubscriber<>(presenter, currentActivity, false, "openLogin"));
                    // The toast reports the successful authorization while the openLogin request
                    // is still running.
                    Toast.makeText(currentActivity, getResources().getString(R.string.app_fast_success), Toast.LENGTH_SHORT).show();
                    break;
                // 授权失败
                case 1:
                    hideLoading();
                    Toast.makeText(currentActivity, getResources().getString(R.string.app_fast_error), Toast.LENGTH_SHORT).show();
                    LoadingUtils.hide(currentActivity);
                    break;
                // 授权取消
                case 2:
                    hideLoading();
                    Toast.makeText(currentActivity, getResources().getString(R.string.app_fast_cancle), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request code 502 matches the jumpForResult call for the
        // country picker in onClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 502:
                    Country country = data.getParcelableExtra("country");
                    // Shows the picked code, which getCountryCode later reads back from this view.
                    countryCodeView.setText(country.getCode());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_country_code:
                jumpForResult(CountrysActivity.class, 502);
                break;
            case R.id.iv_clean_mobile:
                phoneInput.setText("");
                break;
            case R.id.iv_lookpsd:
                // Switching the input type toggles between plain and masked text; the cursor is
                // then moved to the end of the password.
                if (!passwordVisible) {
                    //显示明文
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    togglePasswordView.setImageResource(R.mipmap.ic_eye);
                    passwordVisible = true;
                } else {
                    //显示密文
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    togglePasswordView.setImageResource(R.mipmap.ic_eye_an);
                    passwordVisible = false;

                }
                //移动光标到末尾
                passwordInput.setSelection(getPassword().length());
                break;
            case R.id.tv_register:    // 注册
                // Opens registration with send_code_type 1. The forgot-password branch below uses
                // 2. Both pass the entered phone number when there is one.
                Intent intent = new Intent(currentActivity, RegisterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("send_code_type", 1);
                if (StringUtils2.isNotEmpty(getPhone())) {
                    bundle.putString("user_phone", getPhone());
                }
                intent.putExtras(bundle);
                startIntent(intent);
                break;

            case R.id.tv_forgetpassword:    // 找回密码
                Intent intent2 = new Intent(currentActivity, RegisterActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("send_code_type", 2);
                if (StringUtils2.isNotEmpty(getPhone())) {
                    bundle2.putString("user_phone", getPhone());
                }
                intent2.putExtras(bundle2);
                startIntent(intent2);
                break;

            case R.id.iv_fast_login_1:
                // For region "0" the loading indicator stays up until a handler message arrives.
                // Otherwise only loginType is set and the indicator is hidden at once.
                showLoading();
                if ("0".equals(AppConfig.getRegion())) {
                    // Set before authorize so getLoginType reports this provider when openLogin
                    // and navigateAfterLogin run.
                    loginType = 2;
                    ShareHelper.getInstance().authorize(Wechat.NAME, false, platformListener);
                } else {
                    loginType = 4;
                    hideLoading();
                }
                break;
            case R.id.iv_fast_login_2:
                showLoading();
                if ("0".equals(AppConfig.getRegion())) {
                    loginType = 3;
                    ShareHelper.getInstance().authorize(QQ.NAME, false, platformListener);
                } else {
                    loginType = 5;
                    hideLoading();
                }
                break;
            case R.id.iv_fast_login_3:
                showLoading();
                if ("0".equals(AppConfig.getRegion())) {
                    loginType = 1;
                    ShareHelper.getInstance().authorize(SinaWeibo.NAME, false, platformListener);
                } else {
                    loginType = 6;
                    hideLoading();
                }
                break;
            case R.id.ll_submit:
                // The presenter reads the phone number, password and country code back through the
                // getters below.
                presenter.login(new ResultCallback.ResultSubscriber<>(presenter, currentActivity, false, "login"));
                break;
            default:
                break;
        }
    }

    public void bindPresenter(LoginContract.DynamicPresenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and stops event delivery to updatePhone.
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading indicator still showing when the screen returns to the foreground.
        hideLoading();
    }

    @Override
    public String getLoginType() {
        // Concatenation turns the int into the string the navigateAfterLogin switch compares.
        // Example: 2 gives "2"; it stays "-1" until a quick-login button is pressed.
        return loginType + "";
    }


    @Override
    public String getPlatformUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The presenter is cast and passed to bindPresenter; the presenter used for requests is
        // the one created in initView.
        bindPresenter((LoginContract.DynamicPresenter) presenter);
    }

    @Override
    public void showUnregistered() {
        hideLoading();
        // The dialog cannot be dismissed by back or outside taps. The positive button goes to
        // registration through action 2, and the negative button only closes it.
        new AlertDialog.Builder(currentActivity).setCancelable(false).setMessage(getString(R.string.app_no_register)).setPositiveButton(getString(R.string.app_go_register), new DialogInterface.OnClickListener() {
            @Override     // 跳转注册
            public void onClick(DialogInterface dialogInterface, int i) {
                navigateAfterLogin(2);
            }
        }).setNegativeButton(getString(R.string.app_cancle), null).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePhone(EventBase e) {
        // Only events addressed to "LoginActivity" are applied. Setting the text fires
        // phoneWatcher, so the submit state refreshes.
        if (e.getClassName().equals("LoginActivity")) {
            phoneInput.setText(e.getIsCommonStr());
        }
    }

    @Override
    public String getCountryCode() {
        // Returns the text currently displayed, as set by onActivityResult or the layout.
        return countryCodeView.getText().toString();
    }

    @Override
    public String getPhone() {
        return phoneInput.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }
}
