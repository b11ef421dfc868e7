/*
 * Shows the strings passed in the launching intent in a vlayout RecyclerView with a single
 * YaoArtistAlbumAdapter, which also receives the app's image loader. start stores the list under
 * the "list" extra, and initData reads it back with the same key, so the two keys must stay equal.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.adapter.YaoArtistAlbumAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**也是艺人专辑，
 */
public class ArtistAlbumActivity extends BaseActivity {

    public static void start(Activity activity, ArrayList<String > list) {
        Intent intent = new Intent(activity, ArtistAlbumActivity.class);
        intent.putStringArrayListExtra("list", list);
        ArmsUtils.startActivity(intent);
    }
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private DelegateAdapter delegateAdapter;
    private List<String> items;
    private List<DelegateAdapter.Adapter> adapters;
    private AppComponent appComponent;

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_tv_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Kept so that initData can give the app's image loader to the adapter.
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        items = getIntent().getStringArrayListExtra("list");
        adapters = new ArrayList<>();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The shared pool keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // The list read from the intent is passed straight to the adapter, which is the only
        // sub-adapter in the delegate.
        final YaoArtistAlbumAdapter tabGridViewAdapter = new YaoArtistAlbumAdapter(this,appComponent.imageLoader(),items);
        adapters.add(tabGridViewAdapter);
        delegateAdapter.setAdapters(adapters);
    }

}
