/*
 * Wires EnterpriseRedActivity's annotated fields to views found in source. It gives iv_back and
 * tv_opt_s debounced click listeners that both call target.onViewClicked, which tells them apart
 * by view id. unbind clears all seven injected fields and detaches both listeners, and a second
 * call throws.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EnterpriseRedActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null here means the bindings are already gone.
     */
    private EnterpriseRedActivity target;

    /**
     * Kept apart from the activity's fields so unbind can detach these listeners after nulling
     * ivBack and tvOpt.
     */
    private View ivBackView;
    private View tvOptView;

    @UiThread
    public EnterpriseRedActivity_ViewBinding(final EnterpriseRedActivity target, View source) {
        this.target = target;

        View view;
        // The back and action views are found, cast and given listeners. The other views are only
        // assigned.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A missing id or a view of the wrong type fails here, when the binding is built, not
        // later when the view is used.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.roundedView = Utils.findRequiredViewAsType(source, R.id.rounded_view, "field 'roundedView'", RoundedImageView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvYun = Utils.findRequiredViewAsType(source, R.id.tv_yun, "field 'tvYun'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_opt_s, "field 'tvOpt' and method 'onViewClicked'");
        target.tvOpt = Utils.castView(view, R.id.tv_opt_s, "field 'tvOpt'", TextView.class);
        tvOptView = view;
        // Debouncing stops a quick double tap from sending two grab requests for the same packet.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseRedActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit the nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.roundedView = null;
        target.fl = null;
        target.tvName = null;
        target.tvYun = null;
        target.tvOpt = null;

        // Detaching the listeners removes the views' references back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvOptView.setOnClickListener(null);
        tvOptView = null;
    }
}
