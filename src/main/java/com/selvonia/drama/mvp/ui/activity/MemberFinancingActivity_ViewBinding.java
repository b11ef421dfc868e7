/*
 * Binds MemberFinancingActivity's views. The constructor finds each id in source and assigns it
 * into the activity's field, and a missing or mistyped view fails with the quoted field name.
 * tv_sub and tv_use_next both get debouncing click listeners that call the activity's single
 * onViewClicked with the clicked view. unbind clears every field, detaches both listeners and
 * throws if called a second time.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class MemberFinancingActivity_ViewBinding implements Unbinder {
    private MemberFinancingActivity target;

    /**
     * Together with tvUseNextView, this keeps the clicked views so unbind can remove the same
     * listeners it set.
     */
    private View tvSubView;
    private View tvUseNextView;

    @UiThread
    public MemberFinancingActivity_ViewBinding(final MemberFinancingActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
        View view;
        // Each clickable view is looked up once and used both as the field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onViewClicked'");
        target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
        tvSubView = view;
        // Both listeners pass the clicked view along, so onViewClicked tells them apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.etProjectSing = Utils.findRequiredViewAsType(source, R.id.et_project_sing, "field 'etProjectSing'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_use_next, "field 'tvUseNext' and method 'onViewClicked'");
        target.tvUseNext = Utils.castView(view, R.id.tv_use_next, "field 'tvUseNext'", TextView.class);
        tvUseNextView = view;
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
        MemberFinancingActivity target = this.target;
        // target being null means unbind already ran, so the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.ivRight = null;
        target.tvOk = null;
        target.toolbar = null;
        target.viewTitle = null;
        target.tvSub = null;
        target.etTitle = null;
        target.etText = null;
        target.etProjectSing = null;
        target.tvUseNext = null;

        // Detaching the listeners stops the views from keeping a reference to the activity.
        tvSubView.setOnClickListener(null);
        tvSubView = null;
        tvUseNextView.setOnClickListener(null);
        tvUseNextView = null;
    }
}
