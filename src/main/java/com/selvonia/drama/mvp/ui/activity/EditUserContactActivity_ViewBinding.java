/*
 * Wires EditUserContactActivity's annotated fields to views found in source. It also gives tv_ok
 * and rl_update_phone click listeners that both call target.onViewClicked, which tells them apart
 * by view id. unbind reverses this: it clears every injected field and detaches both listeners,
 * and it may run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class EditUserContactActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here means unbind has already run.
     */
    private EditUserContactActivity target;

    /**
     * The clickable views are kept separately so unbind can still detach their listeners after it
     * has nulled the activity's fields.
     */
    private View tvOkView;
    private View rlUpdatePhoneView;

    @UiThread
    public EditUserContactActivity_ViewBinding(final EditUserContactActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is not in source. The description string names the
        // field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        // The debouncing listener stops a rapid double tap from running onViewClicked twice, so
        // the update request is not sent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_contact_phone, et_contact_email and et_contact_wx are looked up and cast in one step
        // because they get no listener.
        target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_update_phone, "field 'rlUpdatePhone' and method 'onViewClicked'");
        target.rlUpdatePhone = Utils.castView(view, R.id.rl_update_phone, "field 'rlUpdatePhone'", RelativeLayout.class);
        rlUpdatePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etContactEmail = Utils.findRequiredViewAsType(source, R.id.et_contact_email, "field 'etContactEmail'", EditText.class);
        target.etContactWx = Utils.findRequiredViewAsType(source, R.id.et_contact_wx, "field 'etContactWx'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserContactActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOk = null;
        target.tvContactPhone = null;
        target.rlUpdatePhone = null;
        target.etContactEmail = null;
        target.etContactWx = null;

        // Detaching the listeners removes the views' references back to the activity.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
        rlUpdatePhoneView.setOnClickListener(null);
        rlUpdatePhoneView = null;
    }
}
