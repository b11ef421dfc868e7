/*
 * Lets the user pick the recharge channel. A tap posts a switch event through
 * RechargeActivity.postSwitchEvent, with 1 for Alipay and 2 for WeChat, and then closes this
 * screen. RechargeActivity stays registered underneath and updates its channel when the event
 * arrives.
 */
package com.selvonia.drama.mvp.main.dynamic.red.mywallet;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.utils.IntentUtils;

public class RechargeSwitchActivity extends BaseActivity {

    private TextView alipayView;
    private TextView wxView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_switch;
    }

    public static void start(Activity activity) {
        IntentUtils.jump(activity, RechargeSwitchActivity.class);
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_recharge_method);
        alipayView = (TextView) findViewById(R.id.tv_alipay);
        wxView = (TextView) findViewById(R.id.tv_wx);
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_alipay:
                // RechargeActivity maps code 1 to payType 2 with the Alipay label.
                RechargeActivity.postSwitchEvent(1);
                break;

            case R.id.tv_wx:
                RechargeActivity.postSwitchEvent(2);
                break;
        }
        // Every click that reaches this method closes the screen, even one that matches neither
        // case.
        finish();
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        wxView.setOnClickListener(this);
        alipayView.setOnClickListener(this);
    }
}
