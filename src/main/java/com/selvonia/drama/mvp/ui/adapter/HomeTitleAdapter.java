/*
 * A sticky one-item vlayout section for the home title bar. Binding looks up the title views and
 * stores them in fields so the host can reach them through the getters, and makes the search icon
 * open SearchActivity. The getters return null until the item has been bound once. After that they
 * refer to the views of the most recently bound holder.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.SearchActivity;

/**
 * 标题栏
 */

public class HomeTitleAdapter extends DelegateAdapter.Adapter {

    /**
     * Given in the constructor and used both to inflate the layout and to start SearchActivity.
     */
    private Activity activity;
    private FrameLayout titleLayout;
    private ImageView searchIcon;
    private TextView titleText;
    private RelativeLayout twoTitleLayout;
    private RelativeLayout oneTitleLayout;

    public HomeTitleAdapter(Activity activity) {
        this.activity = activity;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // StickyLayoutHelper keeps this item pinned once scrolling reaches it.
        return new StickyLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_home_title, parent, false));
    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {
        // Each bind replaces the cached views, so a newly created holder makes earlier references
        // stale. Callers should fetch the views again through the getters rather than keep them.
        titleLayout = holder.itemView.findViewById(R.id.rl_tuijian_title);
        searchIcon = holder.itemView.findViewById(R.id.iv_search_et);
        titleText = holder.itemView.findViewById(R.id.tv_find_tj);
        twoTitleLayout = holder.itemView.findViewById(R.id.rl_two_title);
        oneTitleLayout = holder.itemView.findViewById(R.id.rl_one_title);
        searchIcon.setOnClickListener(v -> SearchActivity.start(activity));
    }

    public FrameLayout getTitleLayout() {
        return titleLayout;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public RelativeLayout getTwoTitleLayout() {
        return twoTitleLayout;
    }

    public RelativeLayout getOneTitleLayout() {
        return oneTitleLayout;
    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one title row.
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
