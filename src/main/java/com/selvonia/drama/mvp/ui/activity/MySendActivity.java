/*
 * Builds a two-tab pager that uses no presenter. initData pairs each title string with a fragment
 * by list index and hands both lists to the pager adapter. It then links the tab strip to the
 * pager so tab taps and swipes stay in step.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.adapter.NoticeTitlePagerAdapter;
import com.selvonia.drama.mvp.ui.fragment.SendNoticeFragment;
import com.selvonia.drama.mvp.ui.fragment.SendSkillFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MySendActivity extends BaseActivity {

    @BindView(R.id.sliding_taglayout)
    SlidingTabLayout slidingTaglayout;
    @BindView(R.id.vp_invitation)
    ViewPager vpInvitation;
    private NoticeTitlePagerAdapter pagerAdapter;

    List<String> titles;

    ArrayList<Fragment> fragments;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_send;
    }

    /**
     * Left empty because nothing is injected; the class extends BaseActivity without a presenter
     * type.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titles = new ArrayList<>();
        titles.add(getString(R.string.app_97));
        titles.add(getString(R.string.app_96));
        fragments = new ArrayList<>();
        fragments.add(SendNoticeFragment.newInstance());
        fragments.add(SendSkillFragment.newInstance());
        pagerAdapter = new NoticeTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpInvitation.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two pages, so both fragments stay alive while the user switches
        // tabs.
        vpInvitation.setOffscreenPageLimit(3);
        slidingTaglayout.setViewPager(vpInvitation);
    }

}
