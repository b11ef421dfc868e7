/*
 * Binds MemberContactCelebrityActivity's views. The constructor finds each id in source and
 * assigns it into the activity's field, and a missing or mistyped view fails with the quoted field
 * name. No click listeners are set here, because the activity attaches its own in initData. unbind
 * nulls every field and may run only once.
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
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class MemberContactCelebrityActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, and it marks whether the bindings are still live.
     */
    private MemberContactCelebrityActivity target;

    @UiThread
    public MemberContactCelebrityActivity_ViewBinding(MemberContactCelebrityActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // viewTitle is declared as a plain View, so it is looked up without a type cast.
        target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.tvUseNext = Utils.findRequiredViewAsType(source, R.id.tv_use_next, "field 'tvUseNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberContactCelebrityActivity target = this.target;
        // Calling unbind twice throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.ivRight = null;
        target.tvOk = null;
        target.toolbar = null;
        target.viewTitle = null;
        target.tvSub = null;
        target.etText = null;
        target.tvUseNext = null;
    }
}
