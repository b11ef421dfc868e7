/*
 * A single-row section of the vlayout home list that hosts a horizontal RecyclerView of Doing
 * items backed by hotDoingAdapter. Binding sets both heading texts, wires item clicks to
 * DoingDetailActivity plus an analytics event, and makes tvFindNoticeMove open DoingActivity. The
 * row exists only while hotDoingAdapter is non-null, which keeps bind from dereferencing a null
 * adapter.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.mvp.ui.activity.DoingActivity;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;

/**
 * 活动
 */

public class HomeDoingAdapter extends DelegateAdapter.Adapter {

    /**
     * Captured from the parent's context when the view is created and left null if that context is
     * not an Activity. Every launch and analytics call below uses it.
     */
    private Activity activity;
    /**
     * Inner list adapter; getItemCount reports one row only while this is set.
     */
    FindHotDoingAdapter hotDoingAdapter;


    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // SingleLayoutHelper lays out exactly the one item of this section.
        return new SingleLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        if (parent.getContext() instanceof Activity) {
            activity = (Activity) parent.getContext();
        }
        // Shares the adapter_home_notice layout with the notice section; here bind also sets the
        // heading strings.
        return new MainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_notice, parent, false));
    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {
        TextView tvFindNotice = holder.itemView.findViewById(R.id.tv_find_notice);
        TextView tvFindNoticeMove = holder.itemView.findViewById(R.id.tv_find_notice_move);
        tvFindNotice.setText(R.string.app_208);
        tvFindNoticeMove.setText(R.string.app_209);

        RecyclerView recyclerViewNotice = holder.itemView.findViewById(R.id.recycler_view_notice);
        // A new LayoutManager is built on each bind, because one manager instance cannot be
        // attached to more than one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewNotice.setLayoutManager(linearLayoutManager);
        recyclerViewNotice.setAdapter(hotDoingAdapter);

        // The clicked position indexes getDatas(), and that Doing's id goes to the detail screen
        // before the analytics event is sent.
        hotDoingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                DoingDetailActivity.start(activity, hotDoingAdapter.getDatas().get(position).getId());
                AnalyticsUtils.trackEvent(activity, 2303);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        tvFindNoticeMove.setOnClickListener(v -> DoingActivity.start(activity));
    }

    @Override
    public int getItemCount() {
        // Returns 1 or 0, so bindMainViewHolder never runs while hotDoingAdapter is null.
        return hotDoingAdapter == null ? 0 : 1;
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
