/*
 * Binds each row of a blocked-user list, tracks which users are ticked, and supplies
 * letter-section lookups so a header letter appears above the first row of each group. The
 * selection is a map keyed by user id. Tapping either the checkbox or the whole row toggles it,
 * and each toggle reports the new count to an optional listener. Callers read the selection
 * through getSelectedIds or getSelectedUsers and reset it with removeSelected or clearSelection,
 * both of which redraw the list. The section lookups assume the list is ordered so that rows
 * sharing a first letter sit together.
 */
package com.selvonia.drama.mvp.main.my.setting.privacy.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.local.OtherUserInfo;
import com.selvonia.drama.mvp.gallery.GalleryCallback;
import com.selvonia.drama.mvp.personalcenter.PersonalCenterActivity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListAdapter extends BaseRecycleAdapter<OtherUserInfo> implements SectionIndexer {

    /**
     * Cast to Activity when the avatar is tapped, so the adapter must be built with an Activity
     * context.
     */
    private Context context2;
    private List<OtherUserInfo> users;
    private GalleryCallback selectCountListener;
    /**
     * Passed unchanged as the launch type for the profile screen; setSourceType replaces the
     * default of 2.
     */
    private int sourceType = 2;

    /**
     * Keyed by user id, so a user is held at most once however often it is toggled; iteration
     * order is the HashMap's, not the list order.
     */
    private Map<String,OtherUserInfo> selectedUsers = new HashMap<>();

    public BlackListAdapter(Context context, int layoutId, List<OtherUserInfo> dataList) {
        super(context, layoutId, dataList);
        this.context2 = context;
        this.users = dataList;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final OtherUserInfo user, int position) {
        LinearLayout ll_gallery_title = (LinearLayout) holder.findView(R.id.ll_balck_root);
        final ImageView iv_add_head = (ImageView) holder.findView(R.id.iv_add_head);
        final ImageView cb_item = (ImageView) holder.findView(R.id.cb_select);
        TextView tv_add_name = (TextView) holder.findView(R.id.tv_add_name);
        TextView tv_type = (TextView) holder.findView(R.id.tv_type);
        TextView tv_head = (TextView) holder.findView(R.id.tv_head);

        ImageLoader2.getInstance().displayImage(context2,iv_add_head, user.getFace());
        tv_add_name.setText(user.getName());
        tv_type.setText(user.getType());

        // The row listener reads the bound user back from this tag, so after the view is recycled
        // a tap acts on the user currently shown, not on one captured earlier.
        ll_gallery_title.setTag(user);

        // The check mark is redrawn from the map on every bind, since a recycled view may still
        // show the previous user's state.
        if(selectedUsers.containsKey(user.getId())){
            cb_item.setImageResource(R.mipmap.ic_checkbox);
        }else {
            cb_item.setImageResource(R.mipmap.ic_checkbox_un);
        }

        // Show the letter header only on the first item of each section
        int position2 = getSectionForPosition(position);
        // Example: with first letters A, A, B, position 1 gives section 'A', whose first index is
        // 0, so the header is hidden; position 2 gives 'B', whose first index is 2, so the header
        // shows.
        if (holder.getAdapterPosition() == getPositionForSection(position2)) {
            tv_head.setText(user.getFirst());
            tv_head.setVisibility(View.VISIBLE);
        } else {
            tv_head.setVisibility(View.GONE);
        }

        iv_add_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.launchWithType((Activity)context2,user.getId(),sourceType);
            }
        });


        cb_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedUsers.containsKey(user.getId())){
                    selectedUsers.remove(user.getId());
                    cb_item.setImageResource(R.mipmap.ic_checkbox_un);
                }else{
                    selectedUsers.put(user.getId(),user);
                    cb_item.setImageResource(R.mipmap.ic_checkbox);
                }

                if(selectCountListener != null){
                    selectCountListener.onSelectCountChanged(selectedUsers.size());
                }
            }
        });

        ll_gallery_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfo item = (OtherUserInfo) v.getTag();
                if(selectedUsers.containsKey(item.getId())){
                    selectedUsers.remove(item.getId());
                    cb_item.setImageResource(R.mipmap.ic_checkbox_un);
                }else{
                    selectedUsers.put(item.getId(),item);
                    cb_item.setImageResource(R.mipmap.ic_checkbox);
                }

                if(selectCountListener != null){
                    selectCountListener.onSelectCountChanged(selectedUsers.size());
                }
            }
        });
    }

    /**
     * Redraws the list but does not call the count listener, so any count shown elsewhere must be
     * updated by the caller; clearSelection behaves the same way.
     */
    public void removeSelected(String id){
        selectedUsers.remove(id);
        refresh();
    }

    /**
     * Ids come back in map iteration order, not in the order users appear in the list.
     */
    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (String s : selectedUsers.keySet()) {
            ids.add(selectedUsers.get(s).getId());
        }
        return ids;
    }

    public List<OtherUserInfo> getSelectedUsers() {
        List<OtherUserInfo> users = new ArrayList<>();
        for (String s : selectedUsers.keySet()) {
            users.add(selectedUsers.get(s));
        }
        return users;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void clearSelection(){
        selectedUsers.clear();
        refresh();
    }

    /**
     * Linear scan for the first row whose first letter's char code equals sectionIndex; returns 0
     * when no row matches, which is the same result as a match on the first row.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        for (int i = 0; i < getDataCount(); i++) {
            if(users.get(i).getFirst().charAt(0) == sectionIndex){
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first letter, e.g. 'B' gives 66; getFirst must be
        // non-empty, or charAt(0) throws StringIndexOutOfBoundsException.
        return users.get(position).getFirst().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
