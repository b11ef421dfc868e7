/*
 * Privacy settings screen with one switch mirroring the current user's flag: "0" shows as checked,
 * and any other value as unchecked. Toggling writes "0" or "2" into the user object held by
 * UserManager and asks the presenter to send the same value. The blacklist text view is bound but
 * given no behaviour here.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.di.component.DaggerPrivacySettingComponent;
import com.selvonia.drama.di.module.PrivacySettingModule;
import com.selvonia.drama.mvp.contract.SingleActionContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.presenter.PrivacySettingPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import static com.jess.arms.utils.Preconditions.checkNotNull;

/**
 * Description:隐私设置
 */
public class PrivacySettingActivity extends BaseActivity<PrivacySettingPresenter> implements SingleActionContract.View2 {

    @BindView(R.id.switch_compat)
    CheckBox switchCompat;
    @BindView(R.id.tv_blacklist)
    TextView tvBlacklist;

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, PrivacySettingActivity.class);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPrivacySettingComponent.builder()
                .appComponent(appComponent)
                .privacySettingModule(new PrivacySettingModule(this))
                .build()
                .inject(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // equals is called on getFlag, so the current user and its flag must be non-null when the
        // screen opens.
        if (UserManager.getInstance().getCurrentUser(this).getFlag().equals("0")) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so restoring the stored state
        // does not send a request.
        switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                // The held user is updated before the presenter call, so it already carries the
                // new value while the request runs.
                UserManager.getInstance().getCurrentUser(this).setFlag("0");
                mPresenter.setPrivacy("0");
            } else {
                UserManager.getInstance().getCurrentUser(this).setFlag("2");
                mPresenter.setPrivacy("2");
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }



    @Override
    public void showMessage(@NonNull String message) {
        // Throws NullPointerException on a null message despite the annotation.
        checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }
}
