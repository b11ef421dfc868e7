/*
 * Offers two entries that open order lists: one starts SkillOrderActivity with an empty string
 * argument, the other starts DoingOrderListActivity. It extends raw BaseActivity, has no presenter
 * and sets nothing up in initData or setupActivityComponent.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tv_skill)
    TextView tvSkill;
    @BindView(R.id.tv_doing)
    TextView tvDoing;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, MyOrderActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_order_list;
    }

    /**
     * Nothing to inject; this screen uses no presenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {


    }


    @OnClick({R.id.tv_skill, R.id.tv_doing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skill:
                SkillOrderActivity.start(this,"");
                break;
            case R.id.tv_doing:
                DoingOrderListActivity.start(this);
                break;
        }
    }
}
