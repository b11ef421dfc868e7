/*
 * Binds location search rows, highlighting the current keyword inside each title and showing the
 * address underneath. While a keyword is set, a row whose title is the create-new-location text
 * becomes an entry that opens CreateLocationActivity with that keyword. Every other row forwards
 * clicks to the base adapter's item click listener.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.DynLocation;
import com.selvonia.drama.mvp.ui.activity.CreateLocationActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.utils.DeviceUtils;

import java.util.List;

public class LocationAdapter extends CommonAdapter<DynLocation.ListBean> {

    /**
     * Set by setKeyword, which does not refresh the list; the next bind picks it up.
     */
    private String keyword;

    public LocationAdapter(Context context, int layoutId, List<DynLocation.ListBean> datas) {
        super(context, layoutId, datas);
    }

    private void bindTitle(ViewHolder holder, String title) {
        TextView textView = (TextView) holder.getView(R.id.tv_title);
        if (TextDisplayUtils.hasText(keyword)) {
            // Only the first match is colored; for example, keyword "Park" in title "Central Park"
            // gives index 8 and a span over characters 8 to 12.
            int index = title.indexOf(keyword);
            if (index > -1) {
                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_4093e2)),
                        index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
            else {
                textView.setText(title);
            }
            // This check is reached only when the keyword has text, so the create entry is
            // recognised only during a search.
            if (title.equals("创建新位置")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.loc_add, 0, 0, 0);
                textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        mContext.getResources().getDisplayMetrics()));
                // mContext is cast to Activity here, so this adapter must be built with an
                // Activity context.
                holder.getView(R.id.ll).setOnClickListener(v -> CreateLocationActivity.start((Activity) mContext, keyword));
                // Returning early keeps the generic item click below from replacing the
                // create-entry click.
                return;
            }
        }
        else {
            textView.setText(title);
        }
        // A row recycled from the create entry gets back the plain look and the item click.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.getView(R.id.ll).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read when the click happens, so it gives the row's
                // position at click time rather than at bind time.
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    protected void bindItem(ViewHolder holder, DynLocation.ListBean bean, int position) {
        String title = bean.getTitle();
        bindTitle(holder, title);
        // The first row never shows a description, whatever its address.
        if (position == 0) {
            holder.setVisible(R.id.tv_des, false);
            return;
        }
        holder.setVisible(R.id.tv_des, true);
        String address = bean.getAddress();
        // Other rows show the address only when it has text.
        if (TextDisplayUtils.hasText(address)) {
            holder.setText(R.id.tv_des, address);
            holder.setVisible(R.id.tv_des, true);
        }
        else {
            holder.setVisible(R.id.tv_des, false);
        }
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
