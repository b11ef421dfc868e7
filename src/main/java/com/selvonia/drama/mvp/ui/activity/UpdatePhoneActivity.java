/*
 * Screen for changing the account's mobile number. The user types a number, picks a country code
 * in CountryNumberActivity, requests a verification code, then submits the number, code, code
 * prefix and the password passed in the "psd" extra. A successful code request starts a 60-second
 * resend countdown, driven by handler and countdownTask. The counting flag keeps the code button
 * disabled while the countdown runs. A successful update posts the new number on the EventBus tag
 * "editusercontactactivity" and closes the screen. The chosen country comes back through
 * onReceive.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.Country;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class UpdatePhoneActivity extends BaseActivity {
    /**
     * The password travels as the "psd" extra; initData stores it, and buildUpdateParams sends it
     * as "pwd".
     */
    public static void start(Activity fragment, String paserword) {
        Intent intent = new Intent(fragment, UpdatePhoneActivity.class);
        intent.putExtra("psd", paserword);
        fragment.startActivity(intent);
    }

    @BindView(R.id.iv_clean_mobile)
    ImageView ivCleanMobile;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_code_count)
    TextView tvCodeCount;
    @BindView(R.id.ll_pick_country)
    LinearLayout llPickCountry;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_post)
    TextView tvPost;


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_updatephone;
    }

    /**
     * Kept so the click handlers can reach the repository manager and the Rx error handler.
     */
    AppComponent appComponent;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent=appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        password = getIntent().getStringExtra("psd");
        // One watcher serves both fields, but afterTextChanged only looks at the mobile field.
        etCode.addTextChangedListener(inputWatcher);
        etTel.addTextChangedListener(inputWatcher);

    }

    public String getCode() {
        return etCode.getText().toString();
    }

    public String getPassword(){
     return password;
    }

    public String getMobile() {
        return etTel.getText().toString();
    }

    /**
     * Reads the prefix from tvCode, which onReceive fills after a country is picked. Before that
     * it holds whatever text the layout gives it.
     */
    public String getCountryCode() {
        return tvCode.getText().toString();
    }

    /**
     * A code request sends only type "1", the number and the prefix.
     */
    Map<String, String> buildSendCodeParams(){
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("mobile", getMobile());
        params.put("ext", getCountryCode());
        return params;
    }
    /**
     * Every value is read from the fields at call time, so edits made up to the tap are included.
     */
    public Map<String, String> buildUpdateParams(){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", getMobile());
        params.put("pwd", getPassword());
        params.put("ext", getCountryCode());
        params.put("code", getCode());
        return params;
    }

    @OnClick({R.id.iv_clean_mobile, R.id.ll_pick_country,R.id.tv_code_count,R.id.tv_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_post:
                // The request is sent only when both the number and the code have text; otherwise
                // the tap does nothing. The prefix is not checked.
                if (TextDisplayUtils.hasText(getMobile())&&TextDisplayUtils.hasText(getCode())){
                    // Both buttons are disabled so neither request can be sent again while the
                    // update runs. doFinally turns them back on.
                    tvPost.setEnabled(false);
                    tvCodeCount.setEnabled(false);
                    appComponent.repositoryManager()
                            .obtainRetrofitService(UserApi.class)
                            .modifyMobile(buildUpdateParams())
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(1, 2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .doFinally(new Action() {
                                // Runs on success, on error and on disposal.
                                @Override
                                public void run() throws Exception {
                                    tvPost.setEnabled(true);
                                    tvCodeCount.setEnabled(true);
                                }
                            })
                            .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {

                                @Override
                                public void onNext(NoResult noResult) {
                                    handleResult(noResult);
                                }

                                public void handleResult(NoResult result){
                                    // The server message is shown whatever the code. Only code 0
                                    // posts the new number and closes the screen.
                                    ToastUtils.show(getApplicationContext(), result.getMsg());
                                    if (result.getCode() == 0) {
                                        Message message = new Message();
                                        // The number is read from the field again when the
                                        // response arrives.
                                        message.obj = getMobile();
                                        message.what = 1;
                                        EventBus.getDefault().post(message, "editusercontactactivity");
                                        finish();
                                    }
                                }
                            });

                }
                break;
            case R.id.tv_code_count:
                // Disabled while the code request runs and re-enabled by doFinally when it ends,
                // unless a countdown has started; the countdown re-enables it when done.
                tvCodeCount.setEnabled(false);
                appComponent.repositoryManager()
                        .obtainRetrofitService(UserApi.class)
                        .sendCode(buildSendCodeParams())
                        .subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(1, 2))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(this))
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                // onNext runs before doFinally, so a successful send has already
                                // set counting. Example: on code 0 counting is true, the button
                                // stays disabled and the countdown re-enables it later. On any
                                // other code, or on an error, it is enabled here at once.
                                if (!counting)
                                    tvCodeCount.setEnabled(true);
                            }
                        })
                        .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {

                            @Override
                            public void onNext(NoResult noResult) {
                                handleResult(noResult);
                            }
                            public void handleResult(NoResult result){
                                if (result.getCode() == 0) {
                                    counting = true;
                                    // The first tick comes one second after the send succeeds.
                                    handler.postDelayed(countdownTask, 1000);
                                } else {
                                    ToastUtils.show(getApplicationContext(), result.getMsg());
                                }
                            }
                        });

                break;
            case R.id.ll_pick_country:
                // The chosen country arrives through onReceive, not as an activity result.
                CountryNumberActivity.start(UpdatePhoneActivity.this);
                break;
            case R.id.iv_clean_mobile:
                // Clearing the field fires the watcher, which hides this clean button.
                etTel.setText("");
                break;
        }
    }

    /**
     * Created while the activity is built on the main thread, so its posts run on the main thread,
     * where the views can be touched.
     */
    Handler handler = new Handler();
    private String password;
    /**
     * Trace: ticks take countdown from 60 down to 1, showing 59 to 1 once a second. The tick after
     * countdown reaches 1 resets it to 60, clears counting and re-enables the button, about 60
     * seconds after the send.
     */
    private int countdown = 60;
    private boolean counting;
    // Ticks once per second while the resend countdown runs, then restores the button
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // tvCodeCount is null once the view bindings are cleared. Returning without reposting
            // ends the tick chain.
            if (tvCodeCount == null)
                return;
            if (countdown > 1) {
                countdown--;
                tvCodeCount.setText(getResources().getString(R.string.app_again_code) + "(" + countdown + ")");
                tvCodeCount.setTextColor(getResources().getColor(R.color.c_999999));
                handler.postDelayed(countdownTask, 1000);
            } else {
                countdown = 60;
                counting = false;
                tvCodeCount.setText(getResources().getString(R.string.app_again_code));
                tvCodeCount.setTextColor(getResources().getColor(R.color.common_title_status_bar));
                tvCodeCount.setEnabled(true);
            }

        }
    };

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clean button is shown only while the mobile field has text.
            if (getMobile().length() > 0) {
                ivCleanMobile.setVisibility(View.VISIBLE);
            } else {
                ivCleanMobile.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Delivered on the main thread. It fills the prefix that getCountryCode sends and the country
     * name shown beside it.
     */
    @Subscriber(tag = "country_code", mode = ThreadMode.MAIN)
    public void onReceive(Country country) {
        tvCode.setText(country.getCode());
        tvCountry.setText(country.getName());

    }
}
