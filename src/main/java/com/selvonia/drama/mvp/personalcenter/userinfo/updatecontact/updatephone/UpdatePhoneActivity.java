/*
 * Collects a new phone number, its country dialing code and an SMS verification code, then submits
 * them together with the password passed in through start. Tapping the countdown label asks
 * UpdatePhonePresenter to send a code; once the code is sent, a Handler runs a 60-second resend
 * countdown. Submit is enabled only while both the phone and code fields have text. On success the
 * screen closes and posts an EventBase addressed to UpdateUserContactActivity that carries the new
 * number. The presenter reads the form back through getParams and getCountdownParams.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo.updatecontact.updatephone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.Country;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.country.CountrysActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpdatePhoneActivity extends BaseActivity implements UpdatePhoneMvp.UpdatePhoneContract {

    /**
     * Seconds left before a resend is allowed; countdownRunnable decrements it and resets it to 60
     * when it finishes, ready for the next send.
     */
    private int countdownSeconds = 60;
    /**
     * Login password from the launching Intent, sent as "pwd" on submit.
     */
    private String psd;
    private EditText phoneEdit;
    private EditText codeEdit;

    private TextView countryText;
    private TextView codeText;
    private TextView countdownText;

    private LinearLayout countryLayout;

    private LinearLayout submitLayout;
    private TextView submitText;

    private ImageView clearIcon;

    private UpdatePhonePresenter presenter;

    /**
     * Callers pass the verified login password; it travels in the Bundle under "psd" and is read
     * back in onViewReady.
     */
    public static void start(Activity activity, String psd) {
        Bundle params = new Bundle();
        params.putString("psd", psd);
        IntentUtils.startWithBundle(activity, UpdatePhoneActivity.class, params);
    }

    // Ticks once per second until the resend button is enabled again
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The first tick fires one second after the code is sent and shows 59. The label
            // counts down to 1, and the next tick, 60 seconds in, resets the counter, restores the
            // colour and re-enables the label. Each tick reschedules itself, so removing the
            // callback ends the chain.
            if(countdownSeconds > 1){
                --countdownSeconds;
                countdownText.setText(getResources().getString(R.string.app_again_code)+"("+countdownSeconds+")");
                countdownText.setTextColor(getResources().getColor(R.color.c_999999));
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                countdownSeconds = 60;
                countdownText.setText(getResources().getString(R.string.app_again_code));
                countdownText.setTextColor(getResources().getColor(R.color.common_title_status_bar));
                countdownText.setEnabled(true);
            }
        }
    };

    Handler handler = new Handler();

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The same watcher is attached to both fields, so this runs on edits to either one;
            // the clear icon follows only the phone field.
            if(getPhone().length() > 0){
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                clearIcon.setVisibility(View.GONE);
            }
            updateSubmitState();
        }
    };

    private void updateSubmitState(){
        // Enabled only when both phone and code are non-empty; any empty field disables the button
        // and dims it to half opacity.
        if(!StringUtils2.isNotEmpty(getPhone())){
            submitLayout.setEnabled(false);
            submitLayout.setAlpha(0.5F);
            submitText.setAlpha(0.5F);
        } else {
            if (!StringUtils2.isNotEmpty(getCode())) {
                submitLayout.setEnabled(false);
                submitLayout.setAlpha(0.5F);
                submitText.setAlpha(0.5F);
            } else {
                submitLayout.setEnabled(true);
                submitLayout.setAlpha(1.0F);
                submitText.setAlpha(1.0F);
            }
        }
    }

    public void bindPresenter(UpdatePhoneMvp.Presenter presenter) {

    }

    @Override
    public void onSubmitSuccess(String msg) {
        // The event's class name matches the filter in UpdateUserContactActivity.updatePhone,
        // which shows and stores the number read from the phone field here.
        ToastUtils.show(currentActivity,msg);
        finish();
        EventBase base = new EventBase();
        base.setClassName("UpdateUserContactActivity");
        base.setFromClassName(UpdatePhoneActivity.class.getSimpleName());
        base.setIsCommonStr(getPhone());
        EventBus.getDefault().post(base);
    }

    @Override
    public void onSubmitError(String msg) {
        ToastUtils.show(currentActivity,msg);
    }

    @Override
    protected void onDestroy() {
        // Stops any pending tick so the runnable does not update views after the activity is gone.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatephone;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_update_phone);
        countryText = (TextView) findViewById(R.id.tv_country);
        codeText = (TextView) findViewById(R.id.tv_code);
        countdownText = (TextView) findViewById(R.id.tv_code_count);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        phoneEdit = (EditText) findViewById(R.id.et_tel);
        codeEdit = (EditText) findViewById(R.id.et_code);
        clearIcon = (ImageView) findViewById(R.id.iv_clean_mobile);
        countryLayout = (LinearLayout) findViewById(R.id.ll_pick_country);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitLayout.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the country unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 502 is the request code onClick uses to open CountrysActivity; the result carries a
            // Country under "country", and its code becomes the "ext" value sent with both
            // requests.
            case 502:
                Country country = data.getParcelableExtra("country");
                countryText.setText(country.getName());
                codeText.setText(country.getCode());
                break;

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clean_mobile:
                phoneEdit.setText("");
                break;
            case R.id.ll_submit:
                // No check runs here; the button is enabled only by updateSubmitState.
                presenter.submit(new ResultSubscriber(presenter,currentActivity));
                break;
            case R.id.ll_pick_country:
                jumpForResult(CountrysActivity.class, 502);
                break;
            case R.id.tv_code_count:
                // Disabled at once to block repeat sends; it is re-enabled on error, or by
                // countdownRunnable when the countdown ends.
                countdownText.setEnabled(false);
                presenter.sendCode(new ResultSubscriber(new ResponseCallback() {
                    public void handleResult(String msg, NoResult noResult) {
                        if(noResult.getCode() == 0){
                            // The countdown starts only after a zero result code, so a failed send
                            // never shows the timer.
                            handler.postDelayed(countdownRunnable,1000);
                        } else {
                            onError(msg,noResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        ToastUtils.show(currentActivity,errorMsg);
                        countdownText.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String msg, Object o) {
                        handleResult(msg,(NoResult) o);
                    }
                },currentActivity),getCountdownParams());
                break;
            default:break;
        }
    }

    @Override
    public void onContentReady() {
        countryLayout.setOnClickListener(this);
        countdownText.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        codeEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onViewReady() {
        // Built with this activity as its view; onClick relies on it being set.
        presenter = new UpdatePhonePresenter(this);
        // The password comes from the Bundle that start puts in the Intent.
        psd = getIntent().getExtras().getString("psd");
    }

    public String getCode() {
        return codeEdit.getText().toString();
    }

    public String getCountryCode() {
        return codeText.getText().toString();
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((UpdatePhoneMvp.Presenter) presenter);
    }

    public String getPsd(){
        return psd;
    }

    public String getPhone(){
        return phoneEdit.getText().toString();
    }

    /**
     * Submit payload: the number, the password from start, the country dialing code from the
     * picker, and the typed SMS code.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("mobile",getPhone());
        params.put("pwd",getPsd());
        params.put("ext",getCountryCode());
        params.put("code",getCode());
        return params;
    }

    /**
     * Payload for the code request; unlike getParams it leaves out the password and the SMS code.
     */
    Map<String,String> getCountdownParams(){
        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("mobile",getPhone());
        params.put("ext",getCountryCode());
        return params;
    }
}
