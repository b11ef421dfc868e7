/*
 * A one-row vlayout section for notices that places a horizontal RecyclerView driven by a
 * FindHotAdapter. It routes item clicks to NoticeDetailActivity and tvFindNoticeMove to
 * NoticeActivity. The inner adapter arrives through setHotAdapter, which also refreshes the
 * section so the row appears. Until then getItemCount returns 0, so binding never touches a null
 * hotAdapter.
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
import com.selvonia.drama.mvp.ui.activity.NoticeActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;

/**
 * 公告
 */

public class HomeNoticeAdapter extends DelegateAdapter.Adapter {

    FindHotAdapter hotAdapter;
    private Activity activity;
    /**
     * Computed once in the constructor as a quarter of the screen width after 20 dp is removed.
     * Example: a 1080 px screen at density 3 gives (1080 - 60) / 4.0 = 255 px.
     */
    private int itemWidth;

    public HomeNoticeAdapter(Activity activity){
        this.activity = activity;
        itemWidth = (int) ((DeviceUtils.getScreenWidth(activity) - ArmsUtils.dip2px(activity, 20)) / 4.0f);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored activity rather than the parent's context.
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_home_notice, parent, false));
    }

    public void setHotAdapter(FindHotAdapter hotAdapter) {
        this.hotAdapter = hotAdapter;
        // Makes the host list ask for the item count again; otherwise it would keep the old count
        // of 0 and never show the row.
        notifyDataSetChanged();
    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {

        RecyclerView recyclerViewNotice = holder.itemView.findViewById(R.id.recycler_view_notice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewNotice.setLayoutManager(linearLayoutManager);
        recyclerViewNotice.setAdapter(hotAdapter);

        hotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The analytics event is sent before the detail screen opens, and the notice id is
                // converted to a String for launch.
                AnalyticsUtils.trackEvent(activity, 2301);
                NoticeDetailActivity.launch(String.valueOf(hotAdapter.getDatas().get(position).getId()), activity);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        TextView tvFindNoticeMove = holder.itemView.findViewById(R.id.tv_find_notice_move);
        tvFindNoticeMove.setOnClickListener(v -> NoticeActivity.start(activity));
    }

    @Override
    public int getItemCount() {
        // With no inner adapter there is no row.
        return hotAdapter == null ? 0 : 1;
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
