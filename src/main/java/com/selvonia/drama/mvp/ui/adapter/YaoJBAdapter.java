/*
 * Shows a profile's basic facts as a single vlayout item holding a vertical container of label and
 * value rows. Binding only captures the container. bindInfo then clears it, adds one row for each
 * field that has text in a fixed order, and requests a rebind. bindInfo therefore needs the item
 * to have been bound once, or infoContainer is still null.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.YaoDetails;

public class YaoJBAdapter extends DelegateAdapter.Adapter {
    private Activity activity;

    /**
     * Created once from the activity and reused for every info row.
     */
    private final LayoutInflater inflater;

    /**
     * Points at the container of the most recently bound holder, and bindInfo writes its rows
     * there.
     */
    private LinearLayout infoContainer;

    public YaoJBAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.ap_yao_jb, parent, false));
    }

    public void bindInfo(YaoDetails.InfoBean infoBean) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        infoContainer.removeAllViews();
        addInfoItem("性        别:", infoBean.getSexString());
        addInfoItem("身        高:", infoBean.getHeight(), "cm");
        addInfoItem("体        重:", infoBean.getWeight(), "kg");
        addInfoItem("出生日期:", infoBean.getBirthday());
        addInfoItem("星        座:", infoBean.getConstellation());
        addInfoItem("所在地区:", infoBean.getCity());
        addInfoItem("职        业:", infoBean.getType());
        addInfoItem("简        介:", infoBean.getSign());
        // The rebind reassigns infoContainer but does not clear it, so the rows just added stay in
        // place.
        notifyDataSetChanged();
    }

    /**
     * Appends the unit only when the raw value has data, so an empty field still gets no row.
     */
    private void addInfoItem(String title, Object value, String suffix) {
        // For example, a height of 175 becomes the row value 175cm, while a null height adds no
        // row.
        if (value == null || !TextDisplayUtils.hasText(String.valueOf(value))) return;
        addInfoItem(title, value + suffix);
    }

    private void addInfoItem(String title, String value) {
        if (!TextDisplayUtils.hasText(value)) return;
        // With a null root the row's own layout_ attributes are not applied, and addView gives it
        // the container's default params.
        View view = inflater.inflate(R.layout.view_yaoyue_info_item, null);
        infoContainer.addView(view);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView valueView = (TextView) view.findViewById(R.id.tv_value);
        titleView.setText(title);
        valueView.setText(value);
    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {
        infoContainer = (LinearLayout) holder.itemView.findViewById(R.id.ll_info_msg);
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
