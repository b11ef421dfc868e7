package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EaseUI's EaseEmojiconMenu, built in code: a grid of the current group's emojicons (a normal group
 * ends with a delete cell) above a tab bar with one tab per group.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    private final List<EaseEmojiconGroupEntity> groups = new ArrayList<>();
    private GridView gridView;
    private LinearLayout tabBar;
    private HorizontalScrollView tabScroll;
    private int current;

    public EaseEmojiconMenu(Context context) {
        super(context);
        build(context);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        build(context);
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        gridView = new GridView(context);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setOnItemClickListener((parent, view, position, id) -> onCellClicked(position));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(180)));
        tabScroll = new HorizontalScrollView(context);
        tabBar = new LinearLayout(context);
        tabScroll.addView(tabBar);
        addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        groups.clear();
        tabBar.removeAllViews();
        if (groupEntities != null) {
            for (EaseEmojiconGroupEntity group : groupEntities) {
                addTab(group);
            }
        }
        showGroup(0);
    }

    @Override
    public void addEmojiconGroup(EaseEmojiconGroupEntity groupEntity) {
        addTab(groupEntity);
        if (groups.size() == 1) showGroup(0);
    }

    @Override
    public void addEmojiconGroup(List<EaseEmojiconGroupEntity> groupEntitys) {
        for (EaseEmojiconGroupEntity group : groupEntitys) {
            addEmojiconGroup(group);
        }
    }

    @Override
    public void setTabBarVisibility(boolean isVisible) {
        tabScroll.setVisibility(isVisible ? VISIBLE : GONE);
    }

    private void addTab(EaseEmojiconGroupEntity group) {
        final int index = groups.size();
        groups.add(group);
        ImageView tab = new ImageView(getContext());
        if (group.getIcon() != 0) tab.setImageResource(group.getIcon());
        tab.setPadding(dp(8), dp(4), dp(8), dp(4));
        tab.setOnClickListener(v -> showGroup(index));
        tabBar.addView(tab, new LinearLayout.LayoutParams(dp(56), LayoutParams.MATCH_PARENT));
    }

    private void showGroup(int index) {
        current = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setBackgroundColor(i == index ? Color.LTGRAY : Color.TRANSPARENT);
        }
        gridView.setNumColumns(isBig() ? 4 : 7);
        gridView.setAdapter(new CellAdapter());
    }

    private List<EaseEmojicon> emojicons() {
        if (current >= groups.size() || groups.get(current).getEmojiconList() == null) return new ArrayList<>();
        return groups.get(current).getEmojiconList();
    }

    private boolean isBig() {
        return current < groups.size() && groups.get(current).getType() == EaseEmojicon.Type.BIG_EXPRESSION;
    }

    private void onCellClicked(int position) {
        if (listener == null) return;
        List<EaseEmojicon> emojicons = emojicons();
        if (position < emojicons.size()) {
            listener.onExpressionClicked(emojicons.get(position));
        } else {
            listener.onDeleteImageClicked();
        }
    }

    /**
     * The whole group is shown in one scrolling grid, with at most one delete cell, at its end.
     * EaseUI's menu instead splits a group into swipeable pages and gives each page of a normal
     * group its own delete cell.
     */
    private final class CellAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return emojicons().size() + (isBig() ? 0 : 1);
        }

        @Override
        public Object getItem(int position) {
            return position < emojicons().size() ? emojicons().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EaseEmojicon emojicon = (EaseEmojicon) getItem(position);
            int icon = emojicon == null ? 0 : (isBig() && emojicon.getBigIcon() != 0 ? emojicon.getBigIcon() : emojicon.getIcon());
            View cell;
            if (icon != 0) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(icon);
                image.setPadding(dp(4), dp(4), dp(4), dp(4));
                cell = image;
            } else {
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                text.setText(emojicon == null ? "\u232B" : emojicon.getEmojiText());
                cell = text;
            }
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp(isBig() ? 72 : 40)));
            return cell;
        }
    }
}
