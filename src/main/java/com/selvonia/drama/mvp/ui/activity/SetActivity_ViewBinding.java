/*
 * Connects SetActivity to its inflated layout. The constructor finds each view by id, stores it in
 * the activity's fields, and sends clicks on seven rows to the activity's single
 * onViewClicked(View), which tells the rows apart by the view passed in. The clickable views are
 * also kept in this object's own fields, so unbind can remove their listeners after clearing the
 * activity's references. Bind once on the UI thread; unbind may then be called only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity being bound. unbind sets it to null, and that is how a second unbind
     * call is detected.
     */
    private SetActivity target;
    /**
     * These views are kept only so unbind can remove their listeners; each one is a row whose
     * click goes to onViewClicked.
     */
    private View view378;
    private View view596;
    private View view400;
    private View view547;
    private View view544;
    private View view73;
    private View viewHeiDan;

    @UiThread
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // Toolbar, so a broken layout fails at bind time rather than at first use.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tv_edit_pwd, "field 'tvEditPwd' and method 'onViewClicked'");
        target.tvEditPwd = Utils.castView(view, R.id.tv_edit_pwd, "field 'tvEditPwd'", TextView.class);
        view378 = view;
        // DebouncingOnClickListener drops a click that comes before the main loop has run again
        // after an accepted click, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_setting, "field 'tvPrivacySetting' and method 'onViewClicked'");
        target.tvPrivacySetting = Utils.castView(view, R.id.tv_privacy_setting, "field 'tvPrivacySetting'", TextView.class);
        view596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The clear-cache row is only stored as a field. No click listener is attached to it here.
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_customer_feedback, "field 'tvCustomerFeedback' and method 'onViewClicked'");
        target.tvCustomerFeedback = Utils.castView(view, R.id.tv_customer_feedback, "field 'tvCustomerFeedback'", TextView.class);
        view400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
        target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
        view547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
        target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
        view544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view=Utils.findRequiredView(source, R.id.tv_create_mo,"field 'tv_create_mo' and method 'onViewClicked'");
        target.tv_create_mo=Utils.castView(view,R.id.tv_create_mo,"field 'tv_create_mo'",TextView.class);
        view73=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_hei_dan gets a click listener but no activity field, so unbind only removes its
        // listener and has no target field to null for it.
        view = Utils.findRequiredView(source, R.id.tv_hei_dan, "method 'onViewClicked'");
        viewHeiDan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        // target is cleared on the next line, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvEditPwd = null;
        target.tvPrivacySetting = null;
        target.tvClearCache = null;
        target.tvCustomerFeedback = null;
        target.tvAboutUs = null;
        target.tvExit = null;
        target.tv_create_mo=null;

        // Each listener is removed before the view reference is dropped, so the anonymous
        // listeners, which capture target, are no longer reachable from the views.
        view378.setOnClickListener(null);
        view378 = null;
        view596.setOnClickListener(null);
        view596 = null;
        view400.setOnClickListener(null);
        view400 = null;
        view547.setOnClickListener(null);
        view547 = null;
        view544.setOnClickListener(null);
        view544 = null;
        view73.setOnClickListener(null);
        view73 =null;
        viewHeiDan.setOnClickListener(null);
        viewHeiDan = null;
    }
}
