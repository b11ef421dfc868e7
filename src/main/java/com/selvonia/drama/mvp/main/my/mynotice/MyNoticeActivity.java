/*
 * Hosts the user's notice lists on a ViewPager, with the applied-notices list first and the
 * published-notices list second. launch passes a status index that onViewReady forwards to the
 * applied list as a fragment argument. The tab strip is tied to the pager, and the back button
 * closes the screen.
 */
package com.selvonia.drama.mvp.main.my.mynotice;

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

public class MyNoticeActivity extends BaseActivity {

    private ImageView backBtn;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private MyOrderFragmentAdapter fragmentAdapter;
    private List<Fragment> fragments;
    private String[] titles;

    /**
     * The given type is the status tab index for the applied list, 0 to 2, stored under "type".
     */
    public static void launch(Context context,int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        IntentUtils.startActivity(context,MyNoticeActivity.class,bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mynotice;
    }

    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.iv_left);
        tabLayout = (TabLayout) findViewById(R.id.tl_title_type);
        viewPager = (ViewPager) findViewById(R.id.vp_my_notice);
    }

    @Override
    public void onContentReady() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onViewReady() {

        // Page titles come from the order-title string array, shared with the pager adapter below.
        titles = getResources().getStringArray(R.array.app_order_title_type);

        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab is tagged with its index, as the fragments' status tabs are.
            tab.setTag(i);
            tab.setText(title);
            tabLayout.addTab(tab);
        }
        // Only the applied-notices fragment receives "type"; launch always puts it, so screens
        // opened through launch always pass it on.
        Bundle bun = getIntent().getExtras();
        MyApplyNoticeFragment myApplyNoticeFragment = new MyApplyNoticeFragment();
        if (bun.containsKey("type")){
            int type = bun.getInt("type");
            Bundle bundle = new Bundle();
            bundle.putInt("type",type);
            myApplyNoticeFragment.setArguments(bundle);
        }

        // Order matters: page 0 is the applied list and page 1 the published list.
        fragments.add(myApplyNoticeFragment);
        fragments.add(new MyPubNoticeFragment());

        fragmentAdapter = new MyOrderFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager refills the tab strip from the adapter's pages and keeps tab choice
        // and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
