/*
 * Shows the episode list that the caller passes in as a parcelable ArrayList under the "list"
 * extra. initData sets a vlayout VirtualLayoutManager with a DelegateAdapter on the RecyclerView.
 * It registers one YaoTvAdapter, built with the app's image loader, and only then hands that
 * adapter the videos. appComponent is stored in setupActivityComponent and read in initData for
 * the image loader.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.selvonia.drama.mvp.ui.adapter.YaoTvAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视剧列表
 */
public class TvListActivity extends BaseActivity {


    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;
     /**
      * Filled from the intent in initData and handed to the adapter unchanged.
      */
     ArrayList<YaoDetails.InfoBean.VideoBean> videos;


    public static void start(Activity activity, ArrayList<YaoDetails.InfoBean.VideoBean> videos) {
        Intent intent = new Intent(activity, TvListActivity.class);
        // The extra key "list" must match the one initData reads.
        intent.putParcelableArrayListExtra("list", videos);
        ArmsUtils.startActivity( intent);
    }

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AppComponent appComponent;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_tv_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

        this.appComponent=appComponent;

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getParcelableArrayListExtra returns null when the extra is absent. The value is passed
        // on to setVideos as is.
        videos = getIntent().getParcelableArrayListExtra("list");
        adapters = new ArrayList<>();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in a pool set on this RecyclerView only.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        YaoTvAdapter adapter=new YaoTvAdapter(this,appComponent.imageLoader());
        adapters.add(adapter);
        // The adapter is registered with the delegate before it receives the videos.
        delegateAdapter.setAdapters(adapters);
        adapter.setVideos(videos);

    }
}
