/*
 * Hosts the invitation screens in a ViewPager below a tab row: the applied list first and the
 * published list second. A back button finishes the activity. The int "type" passed to start is
 * forwarded only to the applied list, which uses it to choose its starting filter tab.
 */
package com.selvonia.drama.mvp.main.my.myinv;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.main.my.myorder.MyOrderFragmentAdapter;
import com.selvonia.drama.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class MyInvActivity extends BaseActivity {
    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyOrderFragmentAdapter pagerAdapter;
    private String[] titles;
    private List<Fragment> fragments;

    /**
     * The value is stored under "type", which onViewReady forwards to the applied list.
     */
    public static void start(Context context, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", value);
        IntentUtils.startActivity(context, MyInvActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mynotice;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.iv_left);
        tabLayout = (TabLayout) findViewById(R.id.tl_title_type);
        viewPager = (ViewPager) findViewById(R.id.vp_my_notice);
    }

    @Override
    public void onContentReady() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onViewReady() {
        // Tab titles come from a string array resource. Each tab is tagged with its index before
        // the pager is linked to the tab row.
        titles = getResources().getStringArray(R.array.app_order_title_type);
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String type = titles[i];
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(type);
            tabLayout.addTab(tab);
        }
        Bundle bundle = getIntent().getExtras();
        MyApplyInvFragment myApplyInvFragment = new MyApplyInvFragment();
        // "type" is copied into a separate argument bundle. The fragment reads it from
        // getArguments in loadData to choose its starting sub-tab.
        if (bundle.containsKey("type")) {
            int type = bundle.getInt("type");
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putInt("type", type);
            myApplyInvFragment.setArguments(fragmentArgs);
        }
        fragments.add(myApplyInvFragment);
        fragments.add(new MyPubInvFragment());
        // The fragment order sets the page order: the applied list is page 0 and the published
        // list is page 1.
        pagerAdapter = new MyOrderFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
