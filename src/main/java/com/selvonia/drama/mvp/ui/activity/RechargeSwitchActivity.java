/*
 * Channel picker: tapping Alipay, WeChat or UnionPay posts code 1, 2 or 3 to RechargeActivity
 * through postPayTypeEvent, then closes this screen. It keeps no data and no injected component of
 * its own.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;

public class RechargeSwitchActivity extends BaseActivity {
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_yl)
    TextView tvYl;

    public static void launch(Activity activity) {
        ArmsUtils.startActivity(activity, RechargeSwitchActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_recharge_switch;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent repositoryManager) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_alipay, R.id.tv_wx, R.id.tv_yl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_alipay:
                RechargeActivity.postPayTypeEvent(1);
                break;
            case R.id.tv_wx:
                RechargeActivity.postPayTypeEvent(2);
                break;
            case R.id.tv_yl:
                RechargeActivity.postPayTypeEvent(3);
                break;
        }
        // finish runs after the switch, so the picker closes right after posting the choice, and
        // RechargeActivity receives the code on its return.
        finish();
    }
}
