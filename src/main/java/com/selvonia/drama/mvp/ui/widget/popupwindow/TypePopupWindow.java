/*
 * Builds a list of skill types inside a full-size root and hands both to BasePopupWindow: the list
 * is the view that animates in and out, and the root is the view that closes the window when
 * tapped. The list's contents come from setTypeList, and each tap on a row is posted through
 * EventBus before the window is dismissed.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvonia.drama.mvp.model.entity.Type;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The skill-type list that drops down below the skill form's toolbar. Tapping a type posts it
 * (Message what 1, obj the Type.ListBean) with the tag "skill_type" and closes the list; a tap on
 * the dimmed area below closes it too.
 */
public class TypePopupWindow extends BasePopupWindow {

    // Assigned in onCreatePopupView, which the superclass constructor calls; no initializers here,
    // they would run after it and overwrite the views.
    private FrameLayout rootView;
    private ListView listView;
    private TypeAdapter adapter;

    public TypePopupWindow(Context context) {
        super(context);
    }

    public void setTypeList(List<Type.ListBean> typeList) {
        // The adapter holds the caller's list itself rather than a copy, and getCount reads it on
        // every layout, so a null list throws there.
        adapter.types = typeList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreatePopupView() {
        rootView = new FrameLayout(getContext());
        rootView.setBackgroundColor(Color.parseColor("#80000000"));
        listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        adapter = new TypeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A new Message is built for each tap; obj is the Type.ListBean at the tapped position
            // in the adapter's current list.
            Message message = new Message();
            message.what = 1;
            message.obj = adapter.getItem(position);
            EventBus.getDefault().post(message, "skill_type");
            // The window closes only after the type has been posted.
            dismiss();
        });
        rootView.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return rootView;
    }

    @Override
    public View initAnimaView() {
        // The show and exit animations below are run on this view, the list.
        return listView;
    }

    @Override
    public View getClickToDismissView() {
        return rootView;
    }

    @Override
    protected Animation initShowAnimation() {
        // Moves from -1 to 0 of its own height: the list starts one full height above its place
        // and slides down into it over 300 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        // The reverse: from its place to one full height above it, also over 300 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(300);
        return animation;
    }

    private class TypeAdapter extends BaseAdapter {

        /**
         * Starts empty, so the list can be drawn before setTypeList is called.
         */
        List<Type.ListBean> types = new ArrayList<>();

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Type.ListBean getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            // Only a newly built cell gets padding, colour and size; a recycled cell already has
            // them.
            if (textView == null) {
                textView = new TextView(parent.getContext());
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                        parent.getResources().getDisplayMetrics());
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            // The text is set on every bind, because a recycled cell still shows the value of the
            // row it held before.
            textView.setText(getItem(position).getValue());
            return textView;
        }
    }
}
