/*
 * A single-row vlayout section holding a horizontal nested RecyclerView of pinpai entries taken
 * from a YaoDetails.InfoBean. setPinpai swaps in the list and notifies. getItemCount is 1 only
 * while the list is non-empty, so the section disappears when there is nothing to show. Each bind
 * sets a fresh layout manager and a fresh inner CommonAdapter over the current list. Each card is
 * sized to one third of the screen width minus 80dp.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class YaoDaiYanAdapter extends DelegateAdapter.Adapter {
    private Activity activity;

    private ImageLoader imageLoader;

    /**
     * Replaced by setPinpai. It is read both by getItemCount and by the inner adapter created on
     * bind.
     */
    private List<YaoDetails.InfoBean.PinpaiBean> pinpaiList;

    /**
     * Holds the nested list from the last bind. It is overwritten on each bind.
     */
    private RecyclerView recyclerView;
    /**
     * The card width in pixels. For example, a 720px screen at density 2 gives (720 − 160) / 3 =
     * 186px.
     */
    private int itemWidth;

    public YaoDaiYanAdapter(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        itemWidth = (ArmsUtils.getScreenWidth(activity) - ArmsUtils.dip2px(activity, 80)) / 3;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One full-width cell that holds the nested list.
        return new SingleLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.ad_yao_daiyan, parent, false));
    }

    /**
     * infoBean must be non-null. It notifies when the old or the new list is non-empty, because
     * getItemCount reports 0 only when both are empty.
     */
    public void setPinpai(YaoDetails.InfoBean infoBean) {
        // The old count must be read before the list is replaced, because getItemCount reads
        // pinpaiList.
        int oldCount = getItemCount();
        pinpaiList = infoBean.getPinpai();
        if (oldCount != 0 || (pinpaiList != null && pinpaiList.size() != 0)) {
            notifyDataSetChanged();
        }

    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {

        recyclerView = holder.itemView.findViewById(R.id.recycler_view);
        // The nested list scrolls horizontally and gets a new layout manager on every bind.
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The inner adapter is given the current pinpaiList reference. A later setPinpai only
        // reaches it through the rebind triggered by notifyDataSetChanged.
        recyclerView.setAdapter(new CommonAdapter<YaoDetails.InfoBean.PinpaiBean>(activity, R.layout.ad_yao_daiyan_item,
                pinpaiList) {

            @Override
            protected void convert(ViewHolder holder, YaoDetails.InfoBean.PinpaiBean item, int position) {


                FrameLayout fl = holder.getView(R.id.fl_tt);
                RoundedImageView iv = holder.getView(R.id.riv_log);
                TextView tv = holder.getView(R.id.tv_title);
                // The cast requires fl_tt to be the root of ad_yao_daiyan_item, so that its params
                // come from the nested RecyclerView.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) fl.getLayoutParams();
                lp.width = itemWidth;
                fl.setLayoutParams(lp);
                // The 10dp right padding is the gap between cards. It sits inside the fixed
                // itemWidth.
                fl.setPadding(0, 0, ArmsUtils.dip2px(mContext, 10), 0);
                imageLoader.loadImage(activity, DramaImageConfigImpl
                        .builder()
                        .url(item.getImage())
                        .imageView(iv)
                        .build());

                tv.setText(item.getTitle());


            }
        });
    }

    @Override
    public int getItemCount() {
        // The section is one row or nothing, whatever the number of pinpai entries.
        return pinpaiList != null && pinpaiList.size() != 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MainViewHolder.
        bindMainViewHolder((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }
}
