package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.selvonia.drama.R;
import com.jess.arms.b.a_2;
import com.jess.arms.base.BaseActivity;

/**
 * VIP会员中心_注意事项
 */
public class MemberNoticeActivity extends BaseActivity {
    /**
     * Launched with no extras. Both setup hooks are empty, so the screen shows only its layout.
     */
    public static void launch(Activity activity) {
        a_2.a(activity, MemberNoticeActivity.class);
    }

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_member_notice;
    }

    @Override
    public void a(com.jess.arms.a.a.a_2 appComponent) {

    }

    @Override
    public void b(Bundle savedInstanceState) {

    }
}
