/*
 * Binds one notice row. The row shows an avatar, a name, a text line chosen by subtype with an
 * optional colored amount appended, a formatted time, and an optional image that is hidden when
 * absent.
 */
package com.selvonia.drama.mvp.main.dynamic.notice;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.app.utils.DecimalFormatUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.date.DateUtils;

import java.util.List;

public class NoticeAdapter extends BaseRecycleAdapter<ApprovalEntity> {

    public NoticeAdapter(Context context, List<ApprovalEntity> list) {
        super(context, R.layout.adapter_notice, list);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, ApprovalEntity item, int position) {
        ImageView iv_face = (ImageView) holder.findView(R.id.iv_face);
        ImageLoader2.getInstance().display(context, iv_face, item.getFace());
        holder.setText2(R.id.tv_name, item.getName());
        holder.setOnClickListener2(R.id.iv_face, new BaseRecycleAdapter.ClickHandler());

        String text = item.getText();
        // Subtype "2" replaces the text with the like message formatted with the item's name.
        // Subtypes "1", "3" and any other value keep the item's own text.
        switch (item.getSubtype()) {
            case "1":
                text = item.getText();
                break;
            case "2":
                text = String.format(context.getString(R.string.app_like_dynamic), item.getName());
                break;
            case "3":

                break;
        }
        holder.setText2(R.id.tv_com_text, text);

        // Only a non-empty amount other than the exact string "0" is shown. For example, "0" adds
        // nothing, while "12" becomes the currency sign, the formatted number and the money
        // suffix.
        if (!StringUtils2.isEmpty(item.getMoney()) && !"0".equals(item.getMoney())) {
            String money = "¥" + DecimalFormatUtils.formatDecimal(Double.parseDouble(item.getMoney())) + context.getString(R.string.app_money);
            SpannableString ss = new SpannableString(money);

            // The color span covers the whole built string, sign and suffix included. It is
            // appended after the text set above, so the text must be set first or the amount would
            // be overwritten.
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_FF8308)), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.findView(R.id.tv_com_text)).append(ss);
        }

        String time = item.getTime();
        // Without a time, the row shows the "any" label, so a recycled row never keeps the
        // previous item's time.
        if (StringUtils2.isNotEmpty(time)) {
            holder.setText2(R.id.tv_time, DateUtils.formatTime(time));
        } else {
            holder.setText2(R.id.tv_time, context.getString(R.string.app_any));
        }

        ImageView iv_image = (ImageView) holder.findView(R.id.iv_image);
        // Visibility is set in both branches because holders are reused, and an image-less row
        // must hide a view that an earlier item may have shown.
        if (StringUtils2.isEmpty(item.getImage())) {
            iv_image.setVisibility(View.GONE);
        } else {
            iv_image.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().display(context, iv_image, item.getImage());
        }
    }
}
