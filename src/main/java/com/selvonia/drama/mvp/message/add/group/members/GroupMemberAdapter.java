/*
 * Binds group members to rows showing the post, avatar, name, level, VIP mark and a role badge.
 * Rows can optionally highlight a search keyword and show a selection checkbox in edit mode. The
 * adapter also supplies sticky section headers: each row's header id is the first character of
 * getFirst(). Rows next to each other that share that character therefore fall under one header,
 * so the list needs ordering by getFirst for one header per letter. The keyword and edit mode are
 * plain fields read during binding, so changing them takes effect only when rows are bound again.
 */
package com.selvonia.drama.mvp.message.add.group.members;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.StringUtils2;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * 分组成员列表
 */
public class GroupMemberAdapter extends BaseRecycleAdapter<ApprovalEntity> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Read in convert to show or hide the checkbox. Toggling it does not refresh rows by itself.
     */
    private boolean editMode = false;//编辑模式
    /**
     * When non-empty, convert highlights the first match of this text in each name.
     */
    private String keyword;

    private int groupType;

    public GroupMemberAdapter(Context context, List<ApprovalEntity> datas) {
        super(context, R.layout.ad_admin_list, datas);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {

        // onBindHeaderViewHolder casts itemView to TextView, so view_header's root must be a
        // TextView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_header,
                viewGroup, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the header
        // view.
        return new RecyclerView.ViewHolder(inflate) {};
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, ApprovalEntity item, int position) {
        holder.setText2(R.id.tv_type, item.getPost());
        ImageView imageView = (ImageView) holder.findView(R.id.iv_add_head);
        ImageLoader2.getInstance().load(context, imageView, item.getFace());
        NameView nameView = (NameView) holder.findView(R.id.tv_add_name);
        if (StringUtils2.isNotEmpty(keyword)) {
            nameView.setName(highlightKeyword(item.getName()));
        } else {
            nameView.setName(item.getName());
        }
        nameView.setAddV(Integer.valueOf(item.getLevel()));
        nameView.setVip(item.getVip());


        //1群主，2管理员
        if (item.getRole() == 2) {
            holder.findView(R.id.tv_group_z).setVisibility(View.GONE);
            holder.findView(R.id.tv_group_g).setVisibility(View.VISIBLE);
        } else if (item.getRole() == 1) {
            holder.findView(R.id.tv_group_z).setVisibility(View.VISIBLE);
            holder.findView(R.id.tv_group_g).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.tv_group_z).setVisibility(View.GONE);
            holder.findView(R.id.tv_group_g).setVisibility(View.GONE);
        }

        if (editMode) {
            holder.findView(R.id.cb_select).setVisibility(View.VISIBLE);
            // The owner's checkbox is still shown but dimmed to 40% opacity; everyone else's is
            // fully opaque.
            if (item.getRole() == 1) {
                holder.findView(R.id.cb_select).setAlpha(0.4f);
            } else {
                holder.findView(R.id.cb_select).setAlpha(1);
            }
            CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_select);
            // The checked state is always reset from the item, because a recycled CheckBox
            // otherwise keeps the last row's state.
            if (item.isCheck()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            holder.findView(R.id.cb_select).setVisibility(View.GONE);
        }
    }


    /**
     * Colours the first occurrence of the keyword in the name. For example, the name "Anna" with
     * keyword "nn" gives start 1 and end 3, so "nn" is coloured. The match is case-sensitive, and
     * a name without a match is returned uncoloured.
     */
    private SpannableString highlightKeyword(String s) {
        SpannableString ss = new SpannableString(s);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor
                (R.color.c_FF8308));
        // The keyword is non-empty here, because convert calls this method only after that check.
        int start = s.indexOf(getKeyword());
        int end = start + getKeyword().length();
        if (start != -1) {
            ss.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }


    /**
     * Does not refresh the list; the caller has to trigger a rebind for the highlight to change.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public String getKeyword() {
        return keyword;
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) (holder.itemView);
        // The header shows the whole getFirst() string of the first item in that section.
        textView.setText(String.valueOf((getItem(position)).getFirst()));

    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the character's numeric code, so "A" gives 65. getFirst() must be
        // non-empty, or charAt(0) throws StringIndexOutOfBoundsException.
        return getItem(position).getFirst().charAt(0);
    }


    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

}
