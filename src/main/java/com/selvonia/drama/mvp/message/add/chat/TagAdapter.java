/*
 * Adapts a growing list of approval entities into centred text tags, one per entity, each showing
 * its name. addItems appends entities and notifies the layout to redraw, and each tag's position
 * doubles as its item id.
 */
package com.selvonia.drama.mvp.message.add.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvonia.drama.data.entity.ApprovalEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested users of the add-friend screen as tags for a FlowTagLayout, each showing the
 * user's name. addItems appends to the tags already shown.
 */
public class TagAdapter<T extends ApprovalEntity> extends BaseAdapter {

    private final Context context;
    /**
     * The adapter owns this list: addAll copies the caller's elements in, so later changes to the
     * caller's list are not seen.
     */
    private final List<T> items = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when the list order changes and are not tied to a
        // user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call instead of reusing convertView, so no text or
        // padding carries over from another tag.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(20, 10, 20, 10);
        textView.setText(items.get(position).getName());
        return textView;
    }
}
