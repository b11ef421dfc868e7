/*
 * Connects RetrievePasswordActivity's annotated fields to views found by id under a root view and
 * sends clicks on four of them to onViewClicked. The constructor fills every field and attaches
 * the listeners. unbind undoes both and can run only once per binding.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
    private RetrievePasswordActivity target;

    /**
     * These keep the four clickable views so unbind can detach their listeners after the target's
     * fields are nulled.
     */
    private View viewPwdOneShow;
    private View viewGetCode;
    private View viewPwdTwoShow;
    private View viewPost;

    @UiThread
    public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an exception naming the field if the id is missing or the view has
        // another type.
        target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
        target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
        // The view is looked up and cast in separate steps because the untyped view is kept for
        // the listener and the typed one goes into the field.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        viewGetCode = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not start the
        // same request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCodeCount = Utils.findRequiredViewAsType(source, R.id.tv_code_count, "field 'tvCodeCount'", TextView.class);
        target.etPwdOne = Utils.findRequiredViewAsType(source, R.id.et_pwd_one, "field 'etPwdOne'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_pwd_one_show, "field 'ivPwdOneShow' and method 'onViewClicked'");
        target.ivPwdOneShow = Utils.castView(view, R.id.iv_pwd_one_show, "field 'ivPwdOneShow'", ImageView.class);
        viewPwdOneShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPwdTwo = Utils.findRequiredViewAsType(source, R.id.et_pwd_two, "field 'etPwdTwo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_pwd_two_show, "field 'ivPwdTwoShow' and method 'onViewClicked'");
        target.ivPwdTwoShow = Utils.castView(view, R.id.iv_pwd_two_show, "field 'ivPwdTwoShow'", ImageView.class);
        viewPwdTwoShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
        target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
        viewPost = view;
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
        RetrievePasswordActivity target = this.target;
        // A second call finds target already null and throws instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputNumber = null;
        target.etInputCode = null;
        target.tvGetCode = null;
        target.tvCodeCount = null;
        target.etPwdOne = null;
        target.ivPwdOneShow = null;
        target.etPwdTwo = null;
        target.ivPwdTwoShow = null;
        target.tvPost = null;

        // Detaching the listeners drops the anonymous classes that captured target, so the views
        // no longer reference the activity.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewPwdOneShow.setOnClickListener(null);
        viewPwdOneShow = null;
        viewPwdTwoShow.setOnClickListener(null);
        viewPwdTwoShow = null;
        viewPost.setOnClickListener(null);
        viewPost = null;
    }
}
