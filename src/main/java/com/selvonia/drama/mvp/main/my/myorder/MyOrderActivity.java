/*
 * Hosts two order lists, applied and published, as pages of a ViewPager linked to a TabLayout.
 * start passes an optional JSON string under "flag"; onViewReady reads its "mflag" to choose the
 * page and its "flag" to choose the status tab inside that page, while the other fragment starts
 * on tab 1. After a successful result for request 505, an EventBus event tells the fragment on the
 * current page to switch to status tab 3.
 */
package com.selvonia.drama.mvp.main.my.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles;
    private List<Fragment> fragments;
    private MyOrderFragmentAdapter pagerAdapter;

    public static void start(Context ctx, String flag) {
        Bundle bundle = new Bundle();

        // An empty flag is left out of the bundle, so onViewReady falls back to its defaults.
        if (StringUtils2.isNotEmpty(flag)) {
            bundle.putString("flag", flag);
        }

        IntentUtils.startActivity(ctx, MyOrderActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tl_title_type);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK combined with request code 505 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 505:
                    EventBase base = new EventBase();
                    // The current page stays as it is; the event is addressed by class name to the
                    // fragment on that page.
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(0);
                        base.setClassName("MyApplyOrderFragment");
                    } else {
                        viewPager.setCurrentItem(1);
                        base.setClassName("MyPubOrderFragment");
                    }
                    // Code 3 is a 1-based status tab; the applied fragment maps it to tab index 2
                    // and flag "3".
                    base.setCode(3);
                    EventBus.getDefault().post(base);
                    break;
            }
        }
    }

    @Override
    public void onContentReady() {

        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onViewReady() {
        titles = getResources().getStringArray(R.array.app_order_title_type);

        fragments = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(title);
            tabLayout.addTab(tab);
        }

        Bundle bundle = getIntent().getExtras();
        // Defaults are the applied page and tab 1. They stay if the extra is missing, empty or not
        // valid JSON, since the exception is thrown before either is reassigned.
        String mflag = "1";
        int flagTemp = 1;
        if (bundle != null && bundle.containsKey("flag")) {
            String flag = bundle.getString("flag");
            JSONObject jsonObject = null;
            try {
                if (StringUtils2.isNotEmpty(flag)) {
                    jsonObject = new JSONObject(flag);
                    // optString gives an empty string when "mflag" is missing, so neither fragment
                    // receives flagTemp and the pager keeps its first page.
                    mflag = jsonObject.optString("mflag");
                    flagTemp = jsonObject.optInt("flag", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        Bundle args = new Bundle();
        // Example: {"mflag":"2","flag":3} gives the applied fragment flag 1 and the published
        // fragment flag 3, and opens page 1.
        if (mflag.equals("1")) {
            args.putInt("flag", flagTemp);
        } else {
            args.putInt("flag", 1);
        }
        MyApplyOrderFragment myApplyOrderFragment = MyApplyOrderFragment.newInstance(args);
        fragments.add(myApplyOrderFragment);

        Bundle args2 = new Bundle();
        if (mflag.equals("2")) {
            args2.putInt("flag", flagTemp);
        } else {
            args2.putInt("flag", 1);
        }
        MyPubOrderFragment myPubOrderFragment = MyPubOrderFragment.newInstance(args2);
        fragments.add(myPubOrderFragment);


        pagerAdapter = new MyOrderFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Links tab selection with swiping; the tab labels come from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        //跳转到相应的 fragment
        if (StringUtils2.isNotEmpty(mflag) && mflag.equals("1")) {
            viewPager.setCurrentItem(0);
        } else if (StringUtils2.isNotEmpty(mflag) && mflag.equals("2")) {
            viewPager.setCurrentItem(1);
        }

    }

}
