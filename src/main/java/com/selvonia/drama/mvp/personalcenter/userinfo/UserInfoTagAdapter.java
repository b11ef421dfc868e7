package com.selvonia.drama.mvp.personalcenter.userinfo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvonia.drama.data.local.TagsEntity;

import java.util.List;

/**
 * The tags of a profile for a FlowTagLayout, each with its approval count. Tapping a tag approves
 * it on the profile tab; in the editor (editable) it deletes it.
 */
public class UserInfoTagAdapter extends BaseAdapter {

    private final Context context;
    private final List<TagsEntity> tags;
    private UserInfoContract.View view;
    private UserInfoContract.DynamicView tagView;
    private boolean editable;

    public UserInfoTagAdapter(Context context, List<TagsEntity> tags, UserInfoContract.View view) {
        this.context = context;
        this.tags = tags;
        this.view = view;
    }

    public UserInfoTagAdapter(Context context, List<TagsEntity> tags, UserInfoContract.DynamicView tagView) {
        this.context = context;
        this.tags = tags;
        this.tagView = tagView;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The tag sits in a frame because FlowTagLayout sets its own click listener on the row's root.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TagsEntity tag = tags.get(position);
        FrameLayout frame = new FrameLayout(context);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(20, 10, 20, 10);
        textView.setText(tag.getApproval() > 0 ? tag.getTag() + " " + tag.getApproval() : tag.getTag());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable && tagView != null) {
                    tagView.deleteTag(tag.getTag(), position);
                } else if (view != null) {
                    view.addTagRequest(tag.getTag());
                }
            }
        });
        frame.addView(textView);
        return frame;
    }
}
