/*
 * Binds ApprovalEntity rows into the ad_admin_list layout for a contact list with sticky section
 * headers. The avatar, type text, name, level badge and vip flag come from each entity, and the
 * selection checkbox and group tag are hidden. When a keyword has been set through setKeyword, the
 * first match in the name is coloured. Header grouping follows the first character of getFirst().
 * The header text depends on sortType: the first letter when it is 1, or a formatted time when it
 * is 2.
 */
package com.selvonia.drama.mvp.message.add.group.contact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.date.DateUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class MyContactsAdapter extends BaseRecycleAdapter<ApprovalEntity> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private String keyword;
    /**
     * Defaults to 1, first-letter headers; setSortType changes only the header text, not the
     * header grouping.
     */
    private int sortType = 1;

    public MyContactsAdapter(Context context, List<ApprovalEntity> items) {
        super(context, R.layout.ad_admin_list, items);
    }

    private SpannableString highlightKeyword(String name) {
        SpannableString text = new SpannableString(name);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources()
                .getColor(R.color.c_FF8308));
        // Case-sensitive and only the first occurrence is coloured: name "Alice" with keyword "li"
        // gives start 1, so the span covers indices 1 to 3. The caller only reaches this when the
        // keyword is non-empty.
        int start = name.indexOf(keyword);
        int end = keyword.length();
        if (start != -1) {
            text.setSpan(span, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        // Empty anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, ApprovalEntity item, int i) {
        holder.setText2(R.id.tv_type, item.getType());
        //头像
        ImageView avatarView = (ImageView) holder.findView(R.id.iv_add_head);
        ImageLoader2.getInstance().displayImage(context, avatarView, item.getFace());
        // This row layout is shared with other lists; here the checkbox and group tag are not
        // used.
        holder.findView(R.id.cb_select).setVisibility(View.GONE);
        holder.findView(R.id.tv_group_g).setVisibility(View.GONE);
        NameView nameView = (NameView) holder.findView(R.id.tv_add_name);
        if (StringUtils2.isNotEmpty(keyword)) {
            nameView.setName(highlightKeyword(item.getName()));
        } else {
            nameView.setName(item.getName());
        }
        nameView.setAddV(item.getLevel());
        nameView.setVip(item.getVip());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes the root view of view_header is a TextView.
        TextView header = (TextView) holder.itemView;
        if (sortType == 1) {//首字母排序
            header.setText(String.valueOf(getItem(position).getFirst()));
            LogUtils.log("orderType= " + getItem(position).getFirst());
        } else if (sortType == 2) {//时间排序
            String time = getItem(position).getTime();
            // With no time value the header text is left as it was.
            if (StringUtils2.isNotEmpty(time)) {
                header.setText(DateUtils.formatTime(time));
            }
        } else if (sortType == 3) {
        }
    }

    @Override
    public long getHeaderId(int i) {
        // Items whose getFirst() starts with the same character share one header: "A" gives id 65.
        // The id ignores sortType.
        return (int) getItem(i).getFirst().charAt(0);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
