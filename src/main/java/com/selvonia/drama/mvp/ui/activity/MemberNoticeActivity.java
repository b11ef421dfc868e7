/*
 * Shows the static notice layout with no data loading or injection; launch opens it through
 * ArmsUtils.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.selvonia.drama.R;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;

/**
 * VIP会员中心_注意事项
 */
public class MemberNoticeActivity extends BaseActivity {
    public static void launch(Activity activity) {
        ArmsUtils.startActivity(activity, MemberNoticeActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_member_notice;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
