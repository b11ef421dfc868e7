/*
 * Builds a screen listing notice applications: a back button, a fixed tab strip with one tab per
 * application status, a pull-to-refresh container and a recycler list. initView binds the views,
 * then onViewReady fills the tab strip from a list of status titles. onViewReady uses
 * statusTabLayout, so it depends on initView having run first.
 */
package com.selvonia.drama.mvp.main.home.notice.applylist;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通告申请列表界面
 */
public class NoticeApplyListActivity extends BaseActivity {
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 申请列表状态tab
     */
    private TabLayout statusTabLayout;
    /**
     * 刷新控件
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * 列表
     */
    private RecyclerView recyclerView;
    /**
     * tab标题
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_noticeapplylist;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.iv_left);

        statusTabLayout = (TabLayout) findViewById(R.id.tl_notice_apply_status);
        // Fixed mode shares the width evenly among the tabs with no scrolling, which fits the
        // three status tabs.
        statusTabLayout.setTabMode(TabLayout.MODE_FIXED);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_notice_apply);

        recyclerView = (RecyclerView) findViewById(R.id.rv_notice_apply);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        // The order here sets the tab positions: pending is 0, agreed is 1 and refused is 2.
        tabTitles.add(getString(R.string.app_notice_pending));
        tabTitles.add(getString(R.string.app_notice_agree));
        tabTitles.add(getString(R.string.app_notice_refuse));

        // Each title becomes a new tab appended at the end, so a tab's position matches its index
        // in tabTitles.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = statusTabLayout.newTab();
            tab.setText(tabTitles.get(i));
            statusTabLayout.addTab(tab);
        }

    }
}
