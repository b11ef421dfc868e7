/*
 * Wires the views of a RegisteredTwoFragment layout into that fragment's fields and sends taps on
 * six of them to its onViewClicked(View). unbind() undoes this, and it may run only once. The
 * constructor looks up each view by id in the source view and assigns it to the target. For each
 * clickable view it also keeps its own reference, so that unbind() can still detach the listener
 * after the target's fields are nulled.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class RegisteredTwoFragment_ViewBinding implements Unbinder {
    private RegisteredTwoFragment target;

    /**
     * Kept apart from the target's fields because unbind() nulls those first and still needs these
     * views to remove their click listeners.
     */
    private View viewIvBack;
    private View viewEtCode;
    private View viewTvCodeCount;
    private View viewEtPsd;
    private View viewIvLookpsd;
    private View viewTvComplete;

    @UiThread
    public RegisteredTwoFragment_ViewBinding(final RegisteredTwoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source. The quoted description only
        // feeds that exception's message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores further taps on bound views until the main thread
        // re-enables clicks, so a double tap reaches onViewClicked once. All six clickable views
        // share that one handler and are told apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click method are found and cast in one step and not kept here, since
        // unbind() has no listener to remove from them.
        target.tvTelInfo = Utils.findRequiredViewAsType(source, R.id.tv_tel_info, "field 'tvTelInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onViewClicked'");
        target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
        viewEtCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View, so no cast check is made.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.tv_code_count, "field 'tvCodeCount' and method 'onViewClicked'");
        target.tvCodeCount = Utils.castView(view, R.id.tv_code_count, "field 'tvCodeCount'", TextView.class);
        viewTvCodeCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_psd, "field 'etPsd' and method 'onViewClicked'");
        target.etPsd = Utils.castView(view, R.id.et_psd, "field 'etPsd'", EditText.class);
        viewEtPsd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lookpsd, "field 'ivLookpsd' and method 'onViewClicked'");
        target.ivLookpsd = Utils.castView(view, R.id.iv_lookpsd, "field 'ivLookpsd'", ImageView.class);
        viewIvLookpsd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
        target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        viewTvComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The RelativeLayout with id rl_title is exposed to the fragment under the field name
        // toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'toolbar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisteredTwoFragment target = this.target;
        // A repeat call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call is caught by the check above.
        this.target = null;

        target.ivBack = null;
        target.tvTelInfo = null;
        target.etCode = null;
        target.viewLine = null;
        target.tvCodeCount = null;
        target.etPsd = null;
        target.ivLookpsd = null;
        target.tvComplete = null;
        target.toolbar = null;

        // Removing the listeners drops the anonymous classes, which hold the fragment, from views
        // that may outlive this binding.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewEtCode.setOnClickListener(null);
        viewEtCode = null;
        viewTvCodeCount.setOnClickListener(null);
        viewTvCodeCount = null;
        viewEtPsd.setOnClickListener(null);
        viewEtPsd = null;
        viewIvLookpsd.setOnClickListener(null);
        viewIvLookpsd = null;
        viewTvComplete.setOnClickListener(null);
        viewTvComplete = null;
    }
}
