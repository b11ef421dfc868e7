/*
 * A single-row vlayout section showing the statistics of one YaoDetails.InfoBean: fensi count,
 * business text, inum and daiyan counts with unit suffixes, plus a clickable area that opens burl
 * in WebViewActivity. The row exists even before bindInfo. Each bind first looks up the views into
 * fields, then fills them only if info has been stored. That order matters because applyInfo
 * writes to those fields.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;

public class YaoDetailsAdapter extends DelegateAdapter.Adapter {
    private Activity activity;

    /**
     * These view fields are set only by findViews and are null until the first bind. applyInfo
     * needs them.
     */
    private TextView fensiText;
    private TextView businessText;
    private TextView inumText;
    private TextView daiyanText;
    private LinearLayout linkLayout;
    /**
     * Null until bindInfo is called. While it is null, the row is shown as inflated.
     */
    private YaoDetails.InfoBean yaoInfo;

    public YaoDetailsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.ap_yao_details, parent, false));
    }

    /**
     * Stores the info and rebinds the item so the view fields captured by findViews are filled in.
     */
    public void bindInfo(YaoDetails.InfoBean yaoInfo) {
        this.yaoInfo = yaoInfo;
        notifyDataSetChanged();
    }

    /**
     * Must run after findViews on the same holder, since it writes into the captured view fields.
     */
    private void applyInfo(YaoDetails.InfoBean yaoInfo) {
        // The fensi value is formatted by TextDisplayUtils with false as the second argument.
        fensiText.setText(TextDisplayUtils.formatCountWithUnit(yaoInfo.getFensi(), false));
        businessText.setText(yaoInfo.getBusiness());
        // A unit character is appended to the raw value from getInum. The next line does the same
        // for getDaiyan.
        inumText.setText(yaoInfo.getInum() + "部");
        daiyanText.setText(yaoInfo.getDaiyan() + "个");
        // The listener keeps the yaoInfo passed in, so burl is read when the click happens.
        linkLayout.setOnClickListener(v -> {
            // A click does nothing when burl has no text, so no WebViewActivity starts with an
            // empty URL.
            if (!TextDisplayUtils.hasText(yaoInfo.getBurl())) {
                return;
            }
            WebViewEntity webViewEntity = new WebViewEntity();
            webViewEntity.setUrl(yaoInfo.getBurl());
            WebViewActivity.start(activity, webViewEntity);
        });
    }

    /**
     * Only looks up views and stores them in fields. It does not fill them.
     */
    public void findViews(MainViewHolder holder, int position) {
        fensiText = holder.itemView.findViewById(R.id.tv_wb_value);
        businessText = holder.itemView.findViewById(R.id.tv_shangye);
        inumText = holder.itemView.findViewById(R.id.tv_ysb);
        daiyanText = holder.itemView.findViewById(R.id.tv_dyp);
        linkLayout = holder.itemView.findViewById(R.id.ll_jiaz);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, so the section shows even while yaoInfo is still null.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding captures the view references and fills in the content stored by bindInfo.
        findViews((MainViewHolder) holder, position);
        // Without stored info, only the view lookups happen.
        if (yaoInfo != null) {
            applyInfo(yaoInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }
}
