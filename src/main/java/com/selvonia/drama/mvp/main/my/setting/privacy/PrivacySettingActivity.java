/*
 * Privacy screen: a switch picks one of two privacy levels that is sent to the server, and three
 * rows open block-list style lists. The switch state maps to privacyType (checked gives 0,
 * unchecked gives 2). Tapping the right title text sends privacyType through updatePrivacy, and
 * only a response with code 0 stores the same value in UserManager and closes the screen.
 * onViewReady restores the switch from the stored flag, and onClick passes a list type of 2, 3 or
 * 4 to BlackListActivity.
 */
package com.selvonia.drama.mvp.main.my.setting.privacy;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.main.my.setting.privacy.list.BlackListActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;

public class PrivacySettingActivity extends BaseActivity {
    private Switch switchOpen;
    private RelativeLayout blackListLayout;
    /**
     * This is the value sent to the server: 0 when the switch is on and 2 when it is off. It
     * starts at 2 and changes only through the switch listener.
     */
    private int privacyType = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacysetting;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.privacy_setting);
        getRightText().setText(R.string.app_ok);
        blackListLayout = findViewById(R.id.rl_black_list);
        switchOpen = findViewById(R.id.sw_open);

        // Any later setChecked call that changes the state, including the restore in onViewReady,
        // goes through this listener and updates privacyType.
        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    privacyType = 0;
                } else {
                    privacyType = 2;
                }
            }
        });

        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePrivacy(new ResultSubscriber(new ResponseCallback() {
                    public void onResponse(String tag, NoResult result) {
                        // Code 0 means success. The stored flag is then set from the switch state
                        // at response time, which mirrors privacyType, and the screen finishes.
                        // Any other code shows the server message through onError.
                        if (result.getCode() == 0) {
                            ToastUtils.show(currentActivity, R.string.app_setting_success);
                            if (switchOpen.isChecked()) {
                                UserManager.getInstance().setFlag(0);
                            } else {
                                UserManager.getInstance().setFlag(2);
                            }
                            finish();
                        } else {
                            onError(tag, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        ToastUtils.show(currentActivity, msg);
                    }

                    // onSuccess casts the payload to NoResult and reuses onResponse, so the code
                    // check happens in one place.
                    @Override
                    public void onSuccess(String tag, Object o) {
                        onResponse(tag, (NoResult) o);
                    }
                }, currentActivity));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity still handles its own views. The number
        // passed here (2, 3 or 4) decides which list BlackListActivity shows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_black_list:
                BlackListActivity.start(currentActivity, 2);
                break;
            case R.id.rl_no_look_dynamic:
                BlackListActivity.start(currentActivity, 3);
                break;
            case R.id.rl_no_he_look_my_dynamic:
                BlackListActivity.start(currentActivity, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentReady() {
        blackListLayout.setOnClickListener(this);
        findViewById(R.id.rl_no_look_dynamic).setOnClickListener(this);
        findViewById(R.id.rl_no_he_look_my_dynamic).setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // The stored flag is compared as a string. A value other than "0" or "2" leaves the switch
        // as inflated and privacyType at its current value.
        if (UserManager.getInstance().getFlag().equals("0")) {
            switchOpen.setChecked(true);
        } else if (UserManager.getInstance().getFlag().equals("2")) {
            switchOpen.setChecked(false);
        }
    }

    void updatePrivacy(final ResultSubscriber subscriber) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // privacyType is read when the request builds its observable and is sent as a
                // decimal string, for example "0".
                return apiService.setPrivacy(privacyType + "");
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }
}
