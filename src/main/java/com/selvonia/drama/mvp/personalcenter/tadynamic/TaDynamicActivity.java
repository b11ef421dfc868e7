/*
 * Shows another user's dynamic list by placing MyDynamicDetFragment in fl_content, built from the
 * uid passed to start. Everything happens in initView, which reads the uid and adds the fragment
 * once. onContentReady and onViewReady do nothing.
 */
package com.selvonia.drama.mvp.personalcenter.tadynamic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.main.dynamic.mydyn.MyDynamicDetFragment;
import com.selvonia.drama.utils.IntentUtils;

/**
 * 他的动态
 */

public class TaDynamicActivity extends BaseActivity {
    private String uid;
    private FragmentManager fragmentManager;
    /**
     * Begun eagerly in initView but committed only when the container is empty; otherwise it is
     * left uncommitted.
     */
    private FragmentTransaction transaction;
    private FrameLayout contentLayout;

    public static void start(Activity activity, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        IntentUtils.start(activity, TaDynamicActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tadynamic;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_ta_dynamic);
        contentLayout=(FrameLayout)findViewById(R.id.fl_content);
        fragmentManager=getSupportFragmentManager();
        transaction=fragmentManager.beginTransaction();
        // The uid has to be read before the fragment is built from it.
        uid=getIntent().getExtras().getString("uid");
        // commitAllowingStateLoss lets the add go through even after state is saved, at the risk
        // of losing it on restore. The fragment is added only when the container holds none yet.
        if (fragmentManager.findFragmentById(R.id.fl_content) == null) {
            // After recreation findFragmentById finds the restored fragment, so a second copy is
            // not stacked on top.
            transaction.add(R.id.fl_content, MyDynamicDetFragment.newInstance(1,uid)).commitAllowingStateLoss();
        }
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }
}
