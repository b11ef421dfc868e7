/*
 * A one-item vlayout section holding a search icon that opens SearchActivity. It uses vlayout's
 * fixed-position ScrollFixLayoutHelper instead of a single-row helper, and its item count is
 * always 1.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.SearchActivity;

/**
 * 搜索框
 */

public class HomeSerachAdapter extends DelegateAdapter.Adapter {

    /**
     * Taken from the parent's context at creation. If that context is not an Activity, this stays
     * null and the click passes null to SearchActivity.start.
     */
    private Activity activity;
    private ImageView searchIcon;


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new ScrollFixLayoutHelper(20,20);
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        if (parent.getContext() instanceof Activity) {
            activity = (Activity) parent.getContext();
        }
        return new MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_home, parent, false));
    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {
        // Each bind overwrites this field with the current holder's icon before attaching the
        // click listener.
        searchIcon = holder.itemView.findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(v ->
                SearchActivity.start(activity));

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMainViewHolder((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }
}
