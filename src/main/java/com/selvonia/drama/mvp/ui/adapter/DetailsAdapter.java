/*
 * Binds each MyRedDetail.ListBean into an ad_details row. It sets the type, the title, and the
 * time formatted by TextDisplayUtils.formatRelativeTime. The amount gets a sign and colour chosen
 * from the flag.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.MyRedDetail;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;

import java.util.List;

/**
 * 我的红包明细适配器
 */

public class DetailsAdapter extends CommonAdapter<MyRedDetail.ListBean> {

    public DetailsAdapter(Context context, List<MyRedDetail.ListBean> listBeans) {
        super(context, R.layout.ad_details, listBeans);
    }

    @Override
    protected void convert(ViewHolder holder, MyRedDetail.ListBean listBean, int position) {
        holder.setText(R.id.tv_reddetail_type, listBean.getType());
        holder.setText(R.id.tv_reddetail_content, listBean.getTitle());
        holder.setText(R.id.tv_reddetail_time, TextDisplayUtils.formatRelativeTime(listBean.getTime(), mContext));
        TextView view = (TextView) holder.getView(R.id.tv_reddetail_money);
        // Only an exact "+" counts as income; any other flag, null included, takes the expense
        // branch. For example, money "12.5" shows "+12.5" with flag "+" and "-12.5" with flag "-".
        String flag = listBean.getFlag();
        if ("+".equals(flag)) {  //收入
            view.setTextColor(Color.parseColor("#5c9e0e"));
            view.setText(String.format("+%s", listBean.getMoney()));
        } else { //支出
            view.setTextColor(Color.parseColor("#d0021b"));
            view.setText(String.format("-%s", listBean.getMoney()));
        }
    }
}
