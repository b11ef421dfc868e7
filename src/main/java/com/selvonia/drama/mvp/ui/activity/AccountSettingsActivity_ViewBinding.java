/*
 * Connects AccountSettingsActivity's nine TextView fields to views in source and routes clicks on
 * five of them to onViewClicked. The constructor looks up each id, casts and assigns the field,
 * and for clickable rows keeps the view so unbind can detach its listener. unbind clears every
 * field and listener and may run only once per instance.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class AccountSettingsActivity_ViewBinding implements Unbinder {
  private AccountSettingsActivity target;

  private View viewTvPwd;

  private View viewTvPhoneBinding;

  private View viewTvQqTitle;

  private View viewTvWxTitle;

  private View viewTvWbTitle;

  @UiThread
  public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd' and method 'onViewClicked'");
    target.tvPwd = Utils.castView(view, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    viewTvPwd = view;
    // A debouncing listener drops a click that follows another too quickly, so a double tap does
    // not open two dialogs or start two authorizations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_binding, "field 'tvPhoneBinding' and method 'onViewClicked'");
    target.tvPhoneBinding = Utils.castView(view, R.id.tv_phone_binding, "field 'tvPhoneBinding'", TextView.class);
    viewTvPhoneBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Value rows get no listener, so no view reference is kept for them.
    target.tvShoujiBing = Utils.findRequiredViewAsType(source, R.id.tv_shouji_bing, "field 'tvShoujiBing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wx_title, "field 'tvWxTitle' and method 'onViewClicked'");
    target.tvWxTitle = Utils.castView(view, R.id.tv_wx_title, "field 'tvWxTitle'", TextView.class);
    viewTvWxTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWxValue = Utils.findRequiredViewAsType(source, R.id.tv_wx_value, "field 'tvWxValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qq_title, "field 'tvQqTitle' and method 'onViewClicked'");
    target.tvQqTitle = Utils.castView(view, R.id.tv_qq_title, "field 'tvQqTitle'", TextView.class);
    viewTvQqTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQqValue = Utils.findRequiredViewAsType(source, R.id.tv_qq_value, "field 'tvQqValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wb_title, "field 'tvWbTitle' and method 'onViewClicked'");
    target.tvWbTitle = Utils.castView(view, R.id.tv_wb_title, "field 'tvWbTitle'", TextView.class);
    viewTvWbTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWbValue = Utils.findRequiredViewAsType(source, R.id.tv_wb_value, "field 'tvWbValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingsActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwd = null;
    target.tvPhoneBinding = null;
    target.tvShoujiBing = null;
    target.tvWxTitle = null;
    target.tvWxValue = null;
    target.tvQqTitle = null;
    target.tvQqValue = null;
    target.tvWbTitle = null;
    target.tvWbValue = null;

    // Detaching the listeners stops the views from holding anonymous classes that reference the
    // cleared target.
    viewTvPwd.setOnClickListener(null);
    viewTvPwd = null;
    viewTvPhoneBinding.setOnClickListener(null);
    viewTvPhoneBinding = null;
    viewTvWxTitle.setOnClickListener(null);
    viewTvWxTitle = null;
    viewTvQqTitle.setOnClickListener(null);
    viewTvQqTitle = null;
    viewTvWbTitle.setOnClickListener(null);
    viewTvWbTitle = null;
  }
}
