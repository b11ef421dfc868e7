/*
 * Supplies a single-row vlayout section that holds a horizontal list of YaoList entries, drawn by
 * a YaoAdapter handed in through setYaoAdapter. The section has an item only while that YaoAdapter
 * is set. Each bind wires the inner RecyclerView to it, routes taps on entries to
 * YaoDetailsActivity and fills the header row that leads to YaoYueActivity.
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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.YaoList;
import com.selvonia.drama.mvp.ui.activity.YaoDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.YaoYueActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;

import java.util.List;

/**
 * 邀约的列表 数据
 */
public class HomeYaoAdapter extends DelegateAdapter.Adapter<MainViewHolder> {
    private Activity activity;
    /**
     * Set by setYaoAdapter; while null the section has no items.
     */
    YaoAdapter yaoAdapter;

    public HomeYaoAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_home_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        RecyclerView mRecyclerView = holder.itemView.findViewById(R.id.recycler_view_notice);


        // A fresh horizontal layout manager is created on each bind and replaces whatever the
        // recycled RecyclerView had.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(yaoAdapter);
        yaoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the YaoAdapter's data at click time and ignores the tap when that data is
                // null or empty.
                List<YaoList.ListBean> listBeans = yaoAdapter.getDatas();
                if (listBeans == null || listBeans.size() == 0) {
                    return;
                }
                YaoDetailsActivity.start(activity, listBeans.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false so long presses are not consumed.
                return false;
            }
        });


        TextView moveTextView = holder.itemView.findViewById(R.id.tv_find_notice_move);
        TextView textView = holder.itemView.findViewById(R.id.tv_find_notice);
        textView.setText(R.string.app_512);
        moveTextView.setText(R.string.app_513);
        // The second header text opens YaoYueActivity; the first only carries a left icon.
        moveTextView.setOnClickListener(v -> YaoYueActivity.start(activity));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mingxingyaoyue, 0, 0, 0);
    }

    public void setYaoAdapter(YaoAdapter yaoAdapter) {
        this.yaoAdapter = yaoAdapter;
        // The refresh matters because getItemCount switches between 0 and 1 depending on whether a
        // YaoAdapter is set.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Binding runs only when the count is 1, so onBindViewHolder never sees a null yaoAdapter.
        return yaoAdapter != null ? 1 : 0;
    }
}
