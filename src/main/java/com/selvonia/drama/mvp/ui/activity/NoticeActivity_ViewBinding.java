/*
 * Binds NoticeActivity's fields to the views of an inflated layout and sends clicks on three of
 * them to the activity's onViewClicked. The constructor looks up each view by id and keeps a
 * private reference to every clickable one. unbind later nulls the activity's fields and detaches
 * those listeners. Each instance binds one source view and can be unbound once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Java调用的 XML布局文件绑定工具类
 *
 */
public class NoticeActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled in unbind; a null value is how unbind detects that it has
     * already run.
     */
    private NoticeActivity target;

    /**
     * Clickable views are held here as well because unbind nulls the target's fields before it
     * clears the listeners, and it still needs these references to do so.
     */
    private View viewIvRight;
    private View viewRlSmartSorting;
    private View viewRlFilter;

    @UiThread
    public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        viewIvRight = view;
        // Butterknife's debouncing listener filters rapid repeat taps, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call and fails if the view is
        // not a SlidingTabLayout.
        target.slidingTaglayout = Utils.findRequiredViewAsType(source, R.id.sliding_taglayout, "field 'slidingTaglayout'", SlidingTabLayout.class);
        target.tvSmartSorting = Utils.findRequiredViewAsType(source, R.id.tv_smart_sorting, "field 'tvSmartSorting'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_smart_sorting, "field 'rlSmartSorting' and method 'onViewClicked'");
        target.rlSmartSorting = Utils.castView(view, R.id.rl_smart_sorting, "field 'rlSmartSorting'", RelativeLayout.class);
        viewRlSmartSorting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_filter, "field 'rlFilter' and method 'onViewClicked'");
        target.rlFilter = Utils.castView(view, R.id.rl_filter, "field 'rlFilter'", RelativeLayout.class);
        viewRlFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeActivity target = this.target;
        // A second call fails here instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRight = null;
        target.slidingTaglayout = null;
        target.tvSmartSorting = null;
        target.rlSmartSorting = null;
        target.tvFilter = null;
        target.rlFilter = null;
        target.viewLine = null;
        target.vp = null;

        // Removing the listeners drops the anonymous listeners' references to the target, so the
        // views no longer keep the activity reachable.
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewRlSmartSorting.setOnClickListener(null);
        viewRlSmartSorting = null;
        viewRlFilter.setOnClickListener(null);
        viewRlFilter = null;
    }
}
