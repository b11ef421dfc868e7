/*
 * A one-row vlayout section that shows star recommendations in a horizontal RecyclerView driven by
 * starAdapter. Item clicks send an analytics event and open the chosen user's PersonalActivity.
 * The row count is 1 only while starAdapter is set, and bind also checks it for null.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;

/**
 * 星推荐
 */

public class HomeStarAdapter extends DelegateAdapter.Adapter {

    FindStarAdapter starAdapter;
    /**
     * Set from the parent context at creation when that context is an Activity. It is used for the
     * layout manager, the analytics event and navigation.
     */
    private Activity activity;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        if (parent.getContext() instanceof Activity) {
            activity = (Activity) parent.getContext();
        }
        return new MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_star, parent, false));
    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {

        // Guards the bind independently of getItemCount, so a holder bound while starAdapter is
        // null is left without a list or listener.
        if (starAdapter != null) {
            RecyclerView rvFindDailyStar = holder.itemView.findViewById(R.id.rv_find_daily_star);

            // A new manager is built on each bind, because one LayoutManager cannot serve two
            // RecyclerViews.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvFindDailyStar.setLayoutManager(linearLayoutManager);
            rvFindDailyStar.setAdapter(starAdapter);

            starAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    AnalyticsUtils.trackEvent(activity, 2302);
                    // Looks up the StarPush at the clicked position in starAdapter's data and
                    // passes its uid, with "0" as the third argument.
                    PersonalActivity.start(activity, starAdapter.getDatas().get(position).getUid(), "0");

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // No row while starAdapter is null.
        return (starAdapter != null) ? 1 : 0;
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
