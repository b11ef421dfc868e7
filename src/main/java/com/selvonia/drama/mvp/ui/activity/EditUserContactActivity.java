/*
 * Shows the current user's contact details and lets the user edit them. initData fills the email
 * and wei inputs from UserManager's current user and shows the mobile number as read-only text.
 * Changing the phone goes through a confirmation dialog to CheckPsdActivity, and onReceive takes a
 * replacement number posted on the event bus. The confirm button sends the non-empty fields to
 * UserApi.updateUserContent. On result code 0 it refreshes PersonalActivity's data and closes. The
 * generated EditUserContactActivity_ViewBinding injects the views and sends both clicks to
 * onViewClicked.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.personalcenter.userinfo.updatecontact.updatephone.CheckPsdActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class EditUserContactActivity extends BaseActivity {

    /**
     * Starts the screen with no extras, because initData reads everything from UserManager.
     */
    public static void start(Activity context) {
        com.jess.arms.utils.ArmsUtils.startActivity(context, EditUserContactActivity.class);
    }

    @BindView(R.id.tv_ok)
    TextView tvOk;


    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;


    @BindView(R.id.rl_update_phone)
    RelativeLayout rlUpdatePhone;

    @BindView(R.id.et_contact_email)
    EditText etContactEmail;

    @BindView(R.id.et_contact_wx)
    EditText etContactWx;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_edit_contact;
    }

    /**
     * Holds the AppComponent given in setupActivityComponent. The save request uses it for the
     * Retrofit service and for the error handler, so it must be set before tv_ok is clicked.
     */
    AppComponent presenter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.presenter = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The inputs are prefilled only when the stored value has text, so an empty stored value
        // leaves the field as the layout defines it.
        if (TextDisplayUtils.hasText(UserManager.getInstance().getCurrentUser(this).getEmail())) {
            etContactEmail.setText(UserManager.getInstance().getCurrentUser(this).getEmail());
        }

        if (TextDisplayUtils.hasText(UserManager.getInstance().getCurrentUser(this).getWei())) {
            etContactWx.setText(UserManager.getInstance().getCurrentUser(this).getWei());
        }
        // The mobile number is always copied, unlike the two editable fields, because it is
        // display-only here.
        tvContactPhone.setText(UserManager.getInstance().getCurrentUser(this).getMobile());
        // tv_ok is the layout's shared action button, so it is labelled and made visible here.
        tvOk.setText(R.string.ok);
        tvOk.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on the main thread for events posted with this tag. Only what == 1 is handled, and its
     * obj must be the new mobile String. A null obj or any other what value leaves the screen
     * unchanged.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "editusercontactactivity")
    public void onReceive(Message message) {
        switch (message.what) {
            case 1: {
                String mobile = (String) message.obj;
                if (mobile != null) {
                    tvContactPhone.setText(mobile);
                }
                break;
            }


        }
    }

    @OnClick({R.id.rl_update_phone, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_update_phone: {
                // Phone changes are not edited inline. The user must confirm the dialog before
                // CheckPsdActivity opens, and cancelling does nothing.
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setMessage(R.string.app_update_phone_dialog)
                        .setPositiveButton(R.string.app_confirm_update, (dialog, which) -> ArmsUtils.startActivity(this, CheckPsdActivity.class))
                        .setNegativeButton(R.string.cancel, null).show();
                break;
            }


            case R.id.tv_ok: {
                // If both fields are blank, the click does nothing and no request is sent.
                if (TextDisplayUtils.hasText(getEmailText()) || TextDisplayUtils.hasText(getWxText())) {
                    Map<String, Object> params = new HashMap<>();
                    // Each key is added only when its field has text, so clearing one field omits
                    // that key instead of sending a blank value. For example, an email with an
                    // empty wei field sends only "email".
                    if (TextDisplayUtils.hasText(getEmailText())) {
                        params.put("email", getEmailText());
                    }
                    if (TextDisplayUtils.hasText(getWxText())) {
                        params.put("wei", getWxText());
                    }
                    // A failed call is retried once after two seconds, then passed to the app's
                    // rxErrorHandler. The lifecycle binding drops the result if the activity is
                    // destroyed first.
                    presenter.repositoryManager().obtainRetrofitService(UserApi.class)
                            .updateUserContent(params)
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(1, 2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {
                                public void handleResult(NoResult noResult) {
                                    // The server message is shown whether or not the update
                                    // succeeded. Only code 0 closes the screen, so on any other
                                    // code the user can correct the input and retry.
                                    ToastUtils.show(getApplicationContext(), noResult.getMsg());
                                    if (noResult.getCode() == 0) {
                                        PersonalActivity.refreshPersonalData();
                                        DeviceUtils.hideSoftKeyboard(getApplicationContext(), etContactEmail);
                                        finish();
                                    }
                                }

                                @Override
                                public void onNext(NoResult noResult) {
                                    handleResult(noResult);
                                }
                            });
                }
                break;
            }
        }
    }

    /**
     * Returns "" whenever TextDisplayUtils.isEmptyString flags the input, so the hasText checks in
     * onViewClicked treat that input as absent.
     */
    String getEmailText() {
        String email = etContactEmail.getText().toString();
        return TextDisplayUtils.isEmptyString(email) ? "" : email;
    }

    String getWxText() {
        String wx = etContactWx.getText().toString();
        return TextDisplayUtils.isEmptyString(wx) ? "" : wx;
    }
}
