/*
 * Binds ChangePasswordActivity's toolbar views, its three password fields and the post button to
 * views found by id in the given root, and releases them in unbind. Each lookup is required and
 * typed except viewTitle, a plain View, so a missing id or a view of the wrong type fails at
 * construction.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    // These three fields are the ones initData reads when the post button is tapped.
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdOk = Utils.findRequiredViewAsType(source, R.id.et_pwd_ok, "field 'etPwdOk'", EditText.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Throws on a second call, since target is cleared below on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the ten fields set in the constructor is nulled here, so the two lists must stay in
    // step.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.etOldPwd = null;
    target.etPwd = null;
    target.etPwdOk = null;
    target.tvPost = null;
  }
}
