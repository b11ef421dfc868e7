/*
 * A single-row vlayout section holding a horizontal nested list of BiaoUser entries from a
 * YaoDetails.InfoBean. Each entry shows a face, a name and a compare button. setInfo stores both
 * the list and the whole info object. The compare click writes the chosen user's id into that
 * shared info through setDuibi and passes it to YaoComparedActivity. getItemCount is 1 only while
 * the list is non-empty. Each bind sets a fresh layout manager and a fresh inner CommonAdapter.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.BiaoUser;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.selvonia.drama.mvp.ui.activity.YaoComparedActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class YaoDuiBiaoAdapter extends DelegateAdapter.Adapter {

    private Activity activity;

    private ImageLoader imageLoader;

    /**
     * Holds the nested list from the last bind. It is overwritten on each bind.
     */
    private RecyclerView recyclerView;
    /**
     * Taken from infoBean.getBiao() in setInfo. It decides whether the section shows.
     */
    private List<BiaoUser> biaoUsers;

    /**
     * The card width in pixels. For example, a 1080px screen at density 3 gives (1080 − 240) / 3 =
     * 280px.
     */
    private final int itemWidth;

    /**
     * This is the object that every compare click changes through setDuibi before passing it on.
     * It stays null until setInfo.
     */
    YaoDetails.InfoBean info;

    public YaoDuiBiaoAdapter(Activity activity, ImageLoader imageLoader) {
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
                LayoutInflater.from(activity).inflate(R.layout.ad_yao_biao, parent, false));
    }


    /**
     * infoBean must be non-null. The whole info is kept because the compare click passes it on. It
     * notifies when the list was or becomes non-empty, matching getItemCount.
     */
    public void setInfo(YaoDetails.InfoBean infoBean) {
        // This must be read before biaoUsers is replaced, because getItemCount reads that field.
        boolean hadItem = getItemCount() != 0;
        this.biaoUsers = infoBean.getBiao();
        this.info = infoBean;
        if (hadItem || (biaoUsers != null && biaoUsers.size() != 0)) {
            notifyDataSetChanged();
        }

    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {

        recyclerView = holder.itemView.findViewById(R.id.recycler_view);
        // The list scrolls horizontally and gets a new layout manager on every bind.
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The inner adapter is given the current biaoUsers reference. A new list only reaches it
        // through the rebind that setInfo triggers.
        recyclerView.setAdapter(new CommonAdapter<BiaoUser>(activity, R.layout.ad_yao_dui_biao,
                biaoUsers) {
            @Override
            protected void convert(ViewHolder viewHolder, BiaoUser item, int position) {
                RoundedImageView riv = viewHolder.getView(R.id.riv_d_head);
                TextView name = viewHolder.getView(R.id.tv_d_name);
                TextView tvBi = viewHolder.getView(R.id.tv_dui_bi);
                LinearLayout lnY = viewHolder.getView(R.id.ll_y);
                // The cast requires ll_y to be the root of ad_yao_dui_biao, so that its params
                // come from the nested RecyclerView.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) lnY.getLayoutParams();
                lp.width = itemWidth;
                lnY.setLayoutParams(lp);
                // The 10dp right padding is the gap between cards. It sits inside the fixed
                // itemWidth.
                lnY.setPadding(0, 0, ArmsUtils.dip2px(mContext, 10), 0);
                imageLoader.loadImage(activity, DramaImageConfigImpl
                        .builder()
                        .url(item.getFace())
                        .imageView(riv)
                        .build());


                name.setText(item.getName());
                // The tag ties the button to the entry last bound to it, so a recycled card
                // compares its current user. The listener casts the tag to String.
                tvBi.setTag(item.getId());
                tvBi.setOnClickListener(v -> {
                    // The shared info object is changed in place, so each click overwrites the
                    // previous duibi value before the screen starts.
                    info.setDuibi((String) v.getTag());
                    YaoComparedActivity.start(activity, info);
                });
            }
        });


    }

    @Override
    public int getItemCount() {
        // The section is one row or nothing, whatever the number of entries.
        return biaoUsers != null && biaoUsers.size() != 0 ? 1 : 0;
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
