/*
 * Binds the contact list with sticky section headers and optional multi-selection. Headers group
 * rows by the first character of getFirst and show either that character or a formatted time,
 * depending on orderType. In modes 2 and 3 each row shows a selection icon. toggleSelection adds
 * or removes a contact in selectedBeans, skipping any whose uid is in excludedUids, and then
 * redraws every row so the icons match.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.orhanobut.logger.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyContactsAdapter extends CommonAdapter<Friends.ListBean> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private ImageLoader imageLoader;

    /**
     * With 1 the header shows the initial, with 2 a formatted time; other values leave the header
     * text untouched.
     */
    private int orderType = 1;

    private String filterText;

    /**
     * The selection icon is set up only when this is 2 or 3.
     */
    private int mode;

    /**
     * Contacts picked by the user; getSelectedBeans returns this live list.
     */
    private ArrayList<Friends.ListBean> selectedBeans;
    /**
     * Uids that can't be toggled and are drawn with the third icon; may stay null.
     */
    ArrayList<String> excludedUids;

    public MyContactsAdapter(Context context, List<Friends.ListBean> data) {
        super(context, R.layout.ad_admin_list, data);

        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();
        this.selectedBeans = new ArrayList<>();
    }

    public int getMode() {
        return mode;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the character code of the first character; for example, "A" gives 65,
        // so neighbouring rows with the same first character share one header.
        return getDatas().get(position).getFirst().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_header, viewGroup, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextView textView = (TextView) viewHolder.itemView;
        // Header text comes from the row at the header's position; with orderType 2, a time
        // without text leaves the header text unchanged.
        if (orderType == 1) {
            textView.setText(String.valueOf(getDatas().get(position).getFirst()));
            Logger.d("orderType= " + getDatas().get(position).getFirst());
        }
        else if (orderType == 2) {
            String time = getDatas().get(position).getTime();
            if (TextDisplayUtils.hasText(time)) {
                textView.setText(TextDisplayUtils.formatTimestampShort(time));
            }
        }
        else if (orderType == 3) {
        }
    }

    public void toggleSelection(Friends.ListBean bean) {
        // Excluded contacts are ignored, so their selection state can't change.
        if (excludedUids != null) {
            int index = excludedUids.indexOf(bean.getUid());
            if (index != -1) {
                return;
            }
        }

        // Membership uses indexOf and remove, which rely on ListBean's equals, so a second call
        // with an equal bean deselects it.
        int index = selectedBeans.indexOf(bean);
        if (index != -1) {
            selectedBeans.remove(bean);
        }
        else {
            selectedBeans.add(bean);
        }
        // Redraws all rows, since only the bean is known here, not its position.
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(ViewHolder holder, Friends.ListBean bean, int position) {
        holder.setText(R.id.tv_type, bean.getType());
        ImageView imageView = holder.getView(R.id.iv_image);
        TextView textView = holder.getView(R.id.tv_name);
        ImageView addV = holder.getView(R.id.iv_add_v);
        textView.setText(bean.getName());

        // A vip value of "0" gives dark text and no icon; any other value gives orange text and
        // the vip icon on the right.
        if (bean.getVip().equals("0")) {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else {
            textView.setTextColor(Color.parseColor("#FD992A"));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_super_vip, 0);
        }
        if (bean.getLevel().equals("1")) {
            addV.setVisibility(View.VISIBLE);
        }
        else {
            addV.setVisibility(View.GONE);
        }

        // The avatar is requested at 50dp square.
        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .overrideHeight(ArmsUtils.dip2px(mContext, 50))
                .overrideWidth(ArmsUtils.dip2px(mContext, 50))
                .url(bean.getFace())
                .imageView(imageView)
                .build());

        ImageView selectIv = holder.getView(R.id.iv_select);
        if (mode == 2 || mode == 3) {
            selectIv.setVisibility(View.VISIBLE);
            // Exclusion is checked before selection, so an excluded contact shows the third icon
            // even if it is also in selectedBeans.
            if (excludedUids != null && excludedUids.indexOf(bean.getUid()) != -1) {
                selectIv.setImageResource(R.mipmap.duihao3);
            }
            else if (selectedBeans.indexOf(bean) != -1) {
                selectIv.setImageResource(R.mipmap.duihao1);
            }
            else {
                selectIv.setImageResource(R.mipmap.duihao2);
            }
        }
    }


    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }


    /**
     * Stores the caller's list as is, so later changes to it affect both toggling and icons.
     */
    public void setExcludedUids(ArrayList<String> excludedUids) {
        this.excludedUids = excludedUids;
    }

    public ArrayList<Friends.ListBean> getSelectedBeans() {
        return selectedBeans;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
