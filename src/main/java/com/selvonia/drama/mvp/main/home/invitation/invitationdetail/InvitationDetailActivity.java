/*
 * Hosts the invitation detail pager. The start overloads put the invitation id and a page count
 * into the launch Bundle, and onViewReady reads them back to build the pages. The detail fragment
 * is always added. The publisher fragment and a visible tab strip are added only when count is 2,
 * which the two-argument overloads pass by default.
 */
package com.selvonia.drama.mvp.main.home.invitation.invitationdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class InvitationDetailActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private InvDetFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    private String[] titles;
    //活动id
    private String invitationId;
    //为2时显示发布者页
    private int count = 2;

    public static void start(Activity activity, String id) {
        start(activity, id, 2);
    }

    public static void start(Activity activity, String id, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("count", count);
        IntentUtils.startActivity(activity, InvitationDetailActivity.class, bundle);
    }

    public static void start(Context context, String id) {
        start(context, id, 2);
    }

    public static void start(Context context, String id, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("count", count);
        IntentUtils.startActivity(context, InvitationDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitationdetail;
    }

    @Override
    public void initView() {

        findViews();
        setTitle2(R.string.app_detail);

        tabLayout = findViewById(R.id.tl_detail_type);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = findViewById(R.id.vp_inv_detail);

    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

        Bundle bundle = getIntent().getExtras();
        invitationId = bundle.getString("id");
        // Bundle.getInt returns 0 when the key is absent, which leaves only the detail page.
        count = bundle.getInt("count");


        fragments = new ArrayList<>();
        titles = getResources().getStringArray(R.array.app_inv_title);
        // Both fragments share this one arguments Bundle, which holds only the id.
        Bundle b = new Bundle();
        b.putString("id", invitationId);
        InvDetailFragment fragment = new InvDetailFragment();
        fragment.setArguments(b);
        fragments.add(fragment);

        // Publisher list items start this activity with count 1, so a notice opened from there
        // shows no publisher tab.
        if (count == 2) {
            tabLayout.setVisibility(View.VISIBLE);
            PublisherDetailFragment frag = new PublisherDetailFragment();
            frag.setArguments(b);
            fragments.add(frag);
        } else
            tabLayout.setVisibility(View.GONE);

        // The titles come from a resource array and the adapter wraps their index, so the page and
        // title counts need not match.
        pagerAdapter = new InvDetFragmentAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
