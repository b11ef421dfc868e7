/*
 * Connects LoginActivity's views to its fields and sends their clicks to onViewClicked. The
 * constructor looks up each view by id in source, casts it to the field's type and stores it on
 * the target. For the nine clickable views it also keeps its own reference and attaches a
 * debouncing listener. unbind reverses this: it nulls the target's fields, removes each listener
 * and drops the kept references, and it can run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept here as well as on the target, so unbind can still remove their
   * listeners after it has nulled the target's fields.
   */
  private View loginHeadView;

  private View countryCodeView;

  private View lookPswView;

  private View registerView;

  private View forgetPswView;

  private View loginView;

  private View fastLogin1View;

  private View fastLogin2View;

  private View fastLogin3View;

  /**
   * Every listed view must exist in source with the right type; otherwise Utils throws, and the
   * description string names the field and method involved.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView and then castView, so the untyped View is still
    // available for the listener; views without clicks use findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.iv_login_head, "field 'ivLoginHead' and method 'onViewClicked'");
    target.ivLoginHead = Utils.castView(view, R.id.iv_login_head, "field 'ivLoginHead'", ImageView.class);
    loginHeadView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current click has been
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views take no clicks, so only the typed field is set and no reference is kept
    // here.
    target.etLoginname = Utils.findRequiredViewAsType(source, R.id.et_loginname, "field 'etLoginname'", EditText.class);
    target.ivCleanMobile = Utils.findRequiredViewAsType(source, R.id.iv_clean_mobile, "field 'ivCleanMobile'", ImageView.class);
    target.etLoginpsw = Utils.findRequiredViewAsType(source, R.id.et_loginpsw, "field 'etLoginpsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_lookpsd, "field 'ivLookpsd' and method 'onViewClicked'");
    target.ivLookpsd = Utils.castView(view, R.id.iv_lookpsd, "field 'ivLookpsd'", ImageView.class);
    lookPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoAccount = Utils.findRequiredViewAsType(source, R.id.tv_no_account, "field 'tvNoAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpassword, "field 'tvForgetpassword' and method 'onViewClicked'");
    target.tvForgetpassword = Utils.castView(view, R.id.tv_forgetpassword, "field 'tvForgetpassword'", TextView.class);
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fast_login_1, "field 'ivFastLogin1' and method 'onViewClicked'");
    target.ivFastLogin1 = Utils.castView(view, R.id.iv_fast_login_1, "field 'ivFastLogin1'", TextView.class);
    fastLogin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fast_login_2, "field 'ivFastLogin2' and method 'onViewClicked'");
    target.ivFastLogin2 = Utils.castView(view, R.id.iv_fast_login_2, "field 'ivFastLogin2'", TextView.class);
    fastLogin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fast_login_3, "field 'ivFastLogin3' and method 'onViewClicked'");
    target.ivFastLogin3 = Utils.castView(view, R.id.iv_fast_login_3, "field 'ivFastLogin3'", TextView.class);
    fastLogin3View = view;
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
    LoginActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the binding counts as unbound even if a later step
    // throws.
    this.target = null;

    target.ivLoginHead = null;
    target.tvCountryCode = null;
    target.etLoginname = null;
    target.ivCleanMobile = null;
    target.etLoginpsw = null;
    target.ivLookpsd = null;
    target.tvNoAccount = null;
    target.tvRegister = null;
    target.tvForgetpassword = null;
    target.tvLogin = null;
    target.ivFastLogin1 = null;
    target.ivFastLogin2 = null;
    target.ivFastLogin3 = null;

    // Removes each listener so the view no longer holds the anonymous listener that refers to the
    // activity.
    loginHeadView.setOnClickListener(null);
    loginHeadView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    lookPswView.setOnClickListener(null);
    lookPswView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    fastLogin1View.setOnClickListener(null);
    fastLogin1View = null;
    fastLogin2View.setOnClickListener(null);
    fastLogin2View = null;
    fastLogin3View.setOnClickListener(null);
    fastLogin3View = null;
  }
}
