/*
 * Lets a user enter a phone number and country code to request a verification code, or sign in
 * through WeChat, QQ or Weibo quick login. Typing in the phone field toggles the submit control.
 * Submitting disables it and calls registerPresenter.sendCode, whose outcome arrives through
 * goToInputCode, onAlreadyRegistered, onNotRegistered or showError, and each of these re-enables
 * it. Quick login sets fastLoginType, authorizes through ShareHelper and relays the platform
 * result through handler to loginPresenter.openLogin, which reads the user id, name and login type
 * back from loginListener. The shown country code and name are saved to RegisterActivity static
 * fields in onPause and read back in loadData.
 */
package com.selvonia.drama.mvp.register.sendcode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.data.entity.Country;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.country.CountrysActivity;
import com.selvonia.drama.mvp.dramaservice.DramaSeviceActivity;
import com.selvonia.drama.mvp.login.LoginActivity;
import com.selvonia.drama.mvp.login.LoginCallback;
import com.selvonia.drama.mvp.login.LoginFragment;
import com.selvonia.drama.mvp.login.LoginPresenter;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.register.RegisterActivity;
import com.selvonia.drama.mvp.register.inputcode.InputCodeFragment;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.LoadingUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the RegisterContract.DynamicView for registerPresenter, which initView builds with
 * this fragment. It is also the click listener for every tappable view bound there.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener, RegisterContract.DynamicView {
    /**
     * Created in loadData with loginListener. The handler's success branch dereferences it, so
     * quick login relies on loadData having run first.
     */
    private LoginPresenter loginPresenter;
    private LinearLayout pickCountryLayout;
    private TextView countryCodeText;
    private TextView countryNameText;
    private EditText phoneEdit;
    private TextView submitText;
    private ProgressBar progressBar;
    private LinearLayout submitLayout;
    /**
     * Built in initView with this fragment as its view; requestCode sends through it.
     */
    private UploadPresenterImpl registerPresenter;
    private TextView protocolText;
    private ImageView cleanMobileIcon,backIcon;
    /**
     * Overwritten from the send_code_type argument in loadData. It picks the button label, is sent
     * as the type parameter and is forwarded to InputCodeFragment.
     */
    private int sendCodeType = 1; // 1 注册
    private TextView titleText7,fastLoginWechatView,fastLoginQqView,fastLoginWeiboView;
    private LinearLayout quickLoginLayout;
    /**
     * Stays -1 until a quick-login icon is tapped. getLoginType returns it as a string, and
     * navigateAfterLogin maps "1", "2" and "3" to analytics platforms.
     */
    private int fastLoginType = -1;
    /**
     * Filled from the platform's PlatformDb after a successful authorization and returned by
     * loginListener.
     */
    private String userId, userName;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        phoneEdit = (EditText) rootView.findViewById(R.id.et_tel);
        countryCodeText = (TextView) rootView.findViewById(R.id.tv_code);
        countryNameText = (TextView) rootView.findViewById(R.id.tv_country);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_register);
        submitLayout = (LinearLayout) rootView.findViewById(R.id.ll_submit);
        submitText = (TextView) rootView.findViewById(R.id.tv_submit_text);
        cleanMobileIcon = (ImageView) rootView.findViewById(R.id.iv_clean_mobile);
        pickCountryLayout = (LinearLayout) rootView.findViewById(R.id.ll_pick_country);
        protocolText = (TextView) rootView.findViewById(R.id.tv_drama_protocol);
        fastLoginWechatView= (TextView) rootView.findViewById(R.id.iv_fast_login_1);
        fastLoginQqView= (TextView) rootView.findViewById(R.id.iv_fast_login_2);
        fastLoginWeiboView= (TextView) rootView.findViewById(R.id.iv_fast_login_3);
        titleText7 = (TextView) rootView.findViewById(R.id.tv_title);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
        quickLoginLayout = (LinearLayout) rootView.findViewById(R.id.ll_quick_login);

        // Starts disabled; only updateSubmitState enables it, once the phone text passes its
        // check.
        submitLayout.setEnabled(false);
        registerPresenter = new UploadPresenterImpl(this);
        backIcon.setOnClickListener(this);
        pickCountryLayout.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        cleanMobileIcon.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
        fastLoginWechatView.setOnClickListener(this);
        fastLoginQqView.setOnClickListener(this);
        fastLoginWeiboView.setOnClickListener(this);
        // Every edit reruns updateSubmitState, including the setText calls from loadData and
        // clearPhone.
        phoneEdit.addTextChangedListener(phoneWatcher);
    }
    /**
     * 快速登录
     **/
    PlatformActionListener platformListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Each callback turns its outcome into a message for handler. what 0 carries the
            // PlatformDb in obj, 1 marks an error and 2 a cancel, so the UI work runs on the
            // looper handler was created on.
            Message message = new Message();
            message.what = 0;
            message.obj = platform.getDb();
            handler.sendMessage(message);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(2);
        }
    };

    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    // userId and userName must be set before openLogin, because loginListener's
                    // getPlatformUserId and getUserName return these fields.
                    PlatformDb dbObject = (PlatformDb) msg.obj;
                    userId = dbObject.getUserId();
                    userName = dbObject.getUserName();
                    // The success toast follows this call directly and does not wait for the
                    // openLogin result.
                    loginPresenter.openLogin(new ResultCallback.ResultSubscriber<>(
                            loginPresenter, getActivity(), false, "openLogin"));
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_fast_success), Toast.LENGTH_SHORT).show();
                    break;
                case 1:  // 授权失败
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_fast_error), Toast.LENGTH_SHORT).show();
                    // Only the failure branch hides the loading indicator; the cancel branch below
                    // leaves it as it is.
                    LoadingUtils.hide(getActivity());
                    break;
                case 2: //授权取消
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_fast_cancle), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    TextWatcher phoneWatcher = new TextWatcher() {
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
     * getPhone trims the text, so a field holding only spaces is tested as an empty string. If
     * StringUtils2.isNotEmpty rejects the value, the clear icon is hidden and submit is disabled
     * and dimmed to 0.5 alpha. Otherwise the icon shows and both views return to full alpha.
     */
    private void updateSubmitState() {
        if (StringUtils2.isNotEmpty(getPhone())) {
            cleanMobileIcon.setVisibility(View.VISIBLE);
        } else {
            cleanMobileIcon.setVisibility(View.GONE);
        }
        if (!StringUtils2.isNotEmpty(getPhone())) {
            submitLayout.setEnabled(false);
            submitLayout.setAlpha(0.5f);
            submitText.setAlpha(0.5f);
        } else {
            submitLayout.setEnabled(true);
            submitLayout.setAlpha(1.0f);
            submitText.setAlpha(1.0f);
        }
    }

    @Override
    protected void loadData() {
        loginPresenter = new LoginPresenter(loginListener);
        Bundle args = getArguments();
        // Everything below, including restoring the saved country values, runs only when arguments
        // were supplied.
        if (args != null) {
            if(args.containsKey("send_code_type")){
                // A missing key keeps 1, which shows the register label. Any other value switches
                // the label to submit.
                sendCodeType = args.getInt("send_code_type", 1);
                if(sendCodeType==1){
                    submitText.setText(getResources().getString(R.string.app_register));
                }else{
                    submitText.setText(getResources().getString(R.string.app_submit));
                }
            }

            // Bind-phone mode hides the quick-login row and retitles the screen whatever
            // sendCodeType is. Outside it, LoadingUtils.setState is called only when sendCodeType
            // is 1.
            if(LoadingUtils.bindPhoneMode){
                quickLoginLayout.setVisibility(View.GONE);
                titleText7.setText(R.string.app_bind_your_mobile_phone_number);
                LoadingUtils.setState(getActivity(),1);
            }else{
                quickLoginLayout.setVisibility(View.VISIBLE);
                titleText7.setText(R.string.app_regiter_enter_phone);
                if(sendCodeType==1){
                    LoadingUtils.setState(getActivity(),1);
                }
            }

            if(args.containsKey("user_phone")){
                String phone = args.getString("user_phone", "");
                // setText fires phoneWatcher, so a prefilled number enables submit at once.
                // setSelection places the cursor after the last character.
                phoneEdit.setText(phone);
                phoneEdit.setSelection(phone.length());
            }
            // An explicit country_code argument takes precedence over
            // RegisterActivity.phoneNumber, which onPause fills with the country code text.
            if(args.containsKey("country_code")){
                countryCodeText.setText(args.getString("country_code"));
            }else {
                if(StringUtils2.isNotEmpty(RegisterActivity.phoneNumber)){
                    countryCodeText.setText(RegisterActivity.phoneNumber);
                }
            }
            // RegisterActivity.verifyCode holds the country name text stored by onPause.
            if(StringUtils2.isNotEmpty(RegisterActivity.verifyCode)){
                countryNameText.setText(RegisterActivity.verifyCode);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void showError(String error) {
        // Re-enables submit, which onClick disabled before requesting the code, and hides the
        // progress bar and loading indicator.
        submitLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        LoadingUtils.hide(getActivity());
    }

    public void bindPresenter(RegisterContract.DynamicPresenter presenter) {
    }



    @Override
    public void onAlreadyRegistered() {
        submitLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        // In bind-phone mode the current phone and country code go straight to
        // LoginFragment.start. Otherwise a non-cancelable dialog offers to open LoginActivity,
        // passing only the phone, and finishes this activity. The negative button has no listener,
        // so it only closes the dialog.
        if(LoadingUtils.bindPhoneMode){
            LoginFragment.start(getActivity(), getPhone(), getCountryCode());
        }else{
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(getString(R.string.app_registered))
                    .setPositiveButton(getString(R.string.app_go_login), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("user_phone",getPhone());
                            intent.putExtras(bundle);
                            startIntent(intent);
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.app_cancle),null)
                    .show();
        }

    }

    @Override
    public void onNotRegistered() {
        submitLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        //提示去注册
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(getString(R.string.app_no_register))
                .setPositiveButton(getString(R.string.app_go_register), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reopens RegisterActivity at position 0 with the country code fixed to
                        // "+86" rather than the one shown here. user_phone is added only when the
                        // trimmed phone is non-empty. The current activity is finished before the
                        // intent is started.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), RegisterActivity.class);
                        Bundle bundle = new Bundle();
                        if(StringUtils2.isNotEmpty(getPhone())){
                            bundle.putString("user_phone", getPhone());
                        }
                        bundle.putString("country_code","+86");
                        bundle.putInt("position",0);
                        intent.putExtras(bundle);
                        getActivity().finish();
                        startIntent(intent);
                    }
                })
                .setNegativeButton(getString(R.string.app_cancle), null)
                .show();
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", getPhone());
        param.put("type", "" + getSendCodeType());
        param.put("ext", getCountryCode());
        return param;
    }


    public String getCountryCode() {
        return countryCodeText.getText().toString().trim();
    }


    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }


    public void requestCode() {
        // Shows the progress bar and hides the keyboard before sending. The subscriber gets
        // registerPresenter and a null second argument. onClick has already disabled submit by
        // this point.
        progressBar.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(phoneEdit, getActivity());
        registerPresenter.sendCode(new ResultCallback.ResultSubscriber(registerPresenter, null));
    }


    public void clearPhone() {
        phoneEdit.setText("");
    }

    public int getSendCodeType() {
        return sendCodeType;
    }

    @Override
    public void goToInputCode() {
        // Re-enables submit and hides the progress bar. The cast below requires the host activity
        // to be RegisterActivity, or it throws ClassCastException.
        submitLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(phoneEdit, getActivity());
        RegisterActivity activity = (RegisterActivity) getActivity();
        InputCodeFragment inputCodeFragment = new InputCodeFragment();
        Bundle bundle = new Bundle();
        // InputCodeFragment receives the country code under the key "coutryCode", along with phone
        // and send_code_type.
        bundle.putString("coutryCode",getCountryCode());
        bundle.putString("phone",getPhone());
        bundle.putInt("send_code_type",getSendCodeType());
        inputCodeFragment.setArguments(bundle);
        activity.replaceFragment(inputCodeFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled country picker leaves both text views
        // unchanged. Request code 502 pairs with the jumpForResult call in onClick.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 502: // 选择国家
                        // Reads the Country parcel from the "country" extra and shows its code and
                        // name. onPause later saves these two texts.
                        Country country = data.getParcelableExtra("country");
                        countryCodeText.setText(country.getCode());
                        countryNameText.setText(country.getName());
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.ll_pick_country:
            case R.id.tv_code:
                jumpForResult(CountrysActivity.class,502);
                break;
            case R.id.tv_drama_protocol:
                jump(DramaSeviceActivity.class);
                break;
            case R.id.ll_submit:
                // Disabling it first blocks repeated taps while the request is in flight. Each
                // presenter outcome callback turns it back on.
                submitLayout.setEnabled(false);
                requestCode();
                break;
            case R.id.iv_clean_mobile:
                clearPhone();
                break;
            case R.id.iv_fast_login_1:            //微信快登
                // Only region "0" starts a platform authorization. In other regions the three
                // icons just record 4, 5 or 6, which navigateAfterLogin sends to its default case.
                String type = AppConfig.getRegion();
                if ("0".equals(type)) {
                    // The values 2 (WeChat), 3 (QQ) and 1 (Weibo) match the "2"→"WX", "3"→"QQ" and
                    // "1"→"WB" mapping in navigateAfterLogin.
                    fastLoginType = 2;
                    ShareHelper.getInstance().authorize(Wechat.NAME, false, platformListener);
                } else {
                    fastLoginType = 4;
                }
                break;
            case R.id.iv_fast_login_2:            // QQ快登
                String type1 = AppConfig.getRegion();
                if ("0".equals(type1)) {
                    fastLoginType = 3;
                    ShareHelper.getInstance().authorize(QQ.NAME, false, platformListener);
                } else {
                    fastLoginType = 5;
                }
                break;
            case R.id.iv_fast_login_3:            //微博快登
                String type2 = AppConfig.getRegion();
                if ("0".equals(type2)) {
                    fastLoginType = 1;
                    ShareHelper.getInstance().authorize(SinaWeibo.NAME, false, platformListener);
                } else {
                    fastLoginType = 6;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stores the current country code and name texts so loadData can restore them when a later
        // argument bundle lacks country_code.
        RegisterActivity.phoneNumber = countryCodeText.getText().toString();
        RegisterActivity.verifyCode = countryNameText.getText().toString();
    }
    /**
     * Supplies loginPresenter with the authorized platform's user id and name. It also picks the
     * next screen from the result code openLogin reports.
     */
    LoginCallback loginListener = new LoginCallback() {
        @Override
        public String getPlatformUserId() {
            return userId;
        }

        @Override
        public String getUserName() {
            return userName;
        }

        @Override
        public void navigateAfterLogin(int code) {
            Intent intent = new Intent();
            // Code 0 opens MainActivity after an analytics sign-in. Code 1 reopens
            // RegisterActivity at position 2. Code 2 reopens it at position 0 with the phone, if
            // any, and "+86".
            if (code == 0) {
                String loginType = getLoginType();
                int type = 0;
                // Maps the login type to an analytics platform. For example, fastLoginType 2 gives
                // "2", then type 2, then a sign-in as "WX". "-1" keeps type 0 and signs in without
                // a platform name. Other values such as "4" become -1, match no case below, and
                // record no sign-in.
                switch (loginType) {
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 2;
                        break;
                    case "3":
                        type = 3;
                        break;
                    case "-1":
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        MobclickAgent.onProfileSignIn(UserManager.getInstance().getUid());
                        break;
                    case 1:
                        MobclickAgent.onProfileSignIn("WB", UserManager.getInstance().getUid());//参数一为登录平台名称，参数二为用户ID        新浪微博
                        break;
                    case 2:
                        MobclickAgent.onProfileSignIn("WX", UserManager.getInstance().getUid());//参数一为登录平台名称，参数二为用户ID        微信登录
                        break;
                    case 3:
                        MobclickAgent.onProfileSignIn("QQ", UserManager.getInstance().getUid());//参数一为登录平台名称，参数二为用户ID        QQ  登录
                        break;
                }
                intent.setClass(getActivity(), MainActivity.class);
            } else if (code == 1) {
                intent.setClass(getActivity(), RegisterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 2);
                intent.putExtras(bundle);
            } else if (code == 2) {
                intent.setClass(getActivity(), RegisterActivity.class);
                Bundle bundle = new Bundle();
                if(StringUtils2.isNotEmpty(getPhone())){
                    bundle.putString("user_phone", getPhone());
                }
                bundle.putString("country_code","+86");
                bundle.putInt("position",0);
                intent.putExtras(bundle);
            }
            // Finishes the activities tracked by the application before starting the chosen
            // intent.
            DramaApplication.getInstance().getActivityTracker().finishAll();
            startIntent(intent);
        }

        @Override
        public String getLoginType() {
            // String concatenation gives the decimal text, e.g. -1 becomes "-1", which
            // navigateAfterLogin matches.
            return "" + fastLoginType;
        }
    };

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((RegisterContract.DynamicPresenter) presenter);
    }

}
